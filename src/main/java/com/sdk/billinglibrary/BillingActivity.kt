/*
 * Shows a subscription purchase screen and decides how the user may leave it. onCreate stops early
 * unless the subscription state is 2. It then builds ActivityBinding from views looked up by id,
 * spins a loading image and fills the features list from theme-referenced typed arrays. It picks
 * which close control to show, wires the buttons to ActivityButtonListener with different tags and
 * starts waitForBillingInit. trialSku and fullSku start null, and onBackPressed and
 * showTrialDialog read trialSku to choose between leaving and offering the trial. Every finish
 * plays the same closing transition.
 */
package com.sdk.billinglibrary

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.billing.ActivityButtonListener
import app.billing.DialogButtonListener
import app.billing.FeaturesDialog
import pinger.gamepingbooster.antilag.R
import app.billing.OfferPrices
import com.android.billingclient.api.ProductDetails
import com.facebook.shimmer.ShimmerFrameLayout
import app.ads.util.CommonUtils
import kotlinx.coroutines.launch
import app.billing.waitForBillingInit
import databinding.ActivityBinding
import app.dispatch.TaggedDispatcher
import prefs.Prefs

class BillingActivity : AppCompatActivity() {
    @JvmField
    val dismissListener = TaggedDispatcher(this, 2)

    lateinit var binding:ActivityBinding;
    /**
     * Null until onCreate builds it and starts it on the loading image.
     */
    var loadingAnimation: RotateAnimation? = null
    /**
     * This class only reads these; while trialSku is null, the back button leaves the screen
     * instead of opening the trial dialog.
     */
    var trialSku: ProductDetails? = null
    var fullSku: ProductDetails? = null

    /**
     * Overriding finish puts the static_hold and billing_close transition on every exit, including
     * the early exits from onCreate and showTrialDialog.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.static_hold,
            R.anim.billing_close
        )
    }

    /**
     * When the theme's trialActive attribute resolves to 0, the pending action runs and the screen
     * closes. A missing attribute or any other value leads to a FeaturesDialog whose tryForFree
     * button gets DialogButtonListener with tag 0 and whose text comes from trialSku's first
     * subscription offer.
     */
    fun showTrialDialog() {
        val typedValue = TypedValue()
        if (theme.resolveAttribute(R.attr.trialActive, typedValue, true)
            && typedValue.data == 0
        ) {
            CommonUtils.pendingAction?.invoke()
            return this.finish()
        }

        val dialog = FeaturesDialog(this)
        dialog.findViewById<View>(R.id.tryForFree)
            .setOnClickListener(DialogButtonListener(dialog, this, 0))

        try {
            // A null trialSku or null offer list throws NullPointerException here, caught below,
            // so the dialog is never shown half filled.
            val prices = OfferPrices(trialSku!!.subscriptionOfferDetails!![0])
            val desc =
                dialog.findViewById<View>(R.id.desc) as TextView
            // dialog_desc receives trial period, price and billing period in that order, so its
            // placeholders must follow the same order.
            desc.text = getString(
                R.string.dialog_desc,
                prices.trialPeriod(),
                prices.price(),
                prices.period()
            )
            dialog.show()
        } catch (ignored: NullPointerException) {
            // Leaves without showing the dialog and without running CommonUtils.pendingAction.
            finish()
        }
    }

    /**
     * super is not called, so the default back handling is replaced. With no trial product, the
     * pending action runs and the screen closes; otherwise the trial dialog path decides.
     */
    override fun onBackPressed() {
        if (trialSku == null) {
            CommonUtils.pendingAction?.invoke()
            finish()
        } else showTrialDialog()
    }

    var showOnboarding = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any state other than 2 closes the screen before any view is inflated.
        if (CommonUtils.getSubscriptionState() != 2) {
            finish()
            return
        }
        // Inflated without a parent; the root must be a RelativeLayout for the cast when
        // ActivityBinding is built.
        val rootView = layoutInflater.inflate(2131558428, null, false)
        // Same failure a generated view binding reports for a missing required view
        val missingView = { view: View, id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // Lookups whose result is dropped, like this one, still require the view to exist: a
        // missing id throws NullPointerException naming the resource.
        ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131361981)
            ?: throw missingView(rootView, 2131361981)
        val closeImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131362028)
            ?: throw missingView(rootView, 2131362028)
        val purchaseButton = ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131362029)
            ?: throw missingView(rootView, 2131362029)
        val purchaseIcon = ViewBindings.findChildViewById<ImageView>(rootView, 2131362030)
            ?: throw missingView(rootView, 2131362030)
        val purchaseText = ViewBindings.findChildViewById<TextView>(rootView, 2131362031)
            ?: throw missingView(rootView, 2131362031)
        val closeText = ViewBindings.findChildViewById<TextView>(rootView, 2131362043)
            ?: throw missingView(rootView, 2131362043)
        val trialPlan = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362058)
            ?: throw missingView(rootView, 2131362058)
        val fullPlan = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362059)
            ?: throw missingView(rootView, 2131362059)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362060)
            ?: throw missingView(rootView, 2131362060)
        val contentLayout = ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131362133)
            ?: throw missingView(rootView, 2131362133)
        val featuresContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362301)
            ?: throw missingView(rootView, 2131362301)
        ViewBindings.findChildViewById<ImageView>(rootView, 2131362435)
            ?: throw missingView(rootView, 2131362435)
        val loadingImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131362436)
            ?: throw missingView(rootView, 2131362436)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363128)
            ?: throw missingView(rootView, 2131363128)
        val titleText = ViewBindings.findChildViewById<TextView>(rootView, 2131363178)
            ?: throw missingView(rootView, 2131363178)
        val fullSubtitle = ViewBindings.findChildViewById<TextView>(rootView, 2131363181)
            ?: throw missingView(rootView, 2131363181)
        val fullPeriod = ViewBindings.findChildViewById<TextView>(rootView, 2131363182)
            ?: throw missingView(rootView, 2131363182)
        val trialTitle = ViewBindings.findChildViewById<TextView>(rootView, 2131363183)
            ?: throw missingView(rootView, 2131363183)
        val trialPrice = ViewBindings.findChildViewById<TextView>(rootView, 2131363184)
            ?: throw missingView(rootView, 2131363184)
        val trialDetails = ViewBindings.findChildViewById<TextView>(rootView, 2131363185)
            ?: throw missingView(rootView, 2131363185)
        ViewBindings.findChildViewById<ShimmerFrameLayout>(rootView, 2131363187)
            ?: throw missingView(rootView, 2131363187)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363192)
            ?: throw missingView(rootView, 2131363192)
        val fullTitle = ViewBindings.findChildViewById<TextView>(rootView, 2131363193)
            ?: throw missingView(rootView, 2131363193)
        val fullPrice = ViewBindings.findChildViewById<TextView>(rootView, 2131363194)
            ?: throw missingView(rootView, 2131363194)
        val fullDetails = ViewBindings.findChildViewById<TextView>(rootView, 2131363195)
            ?: throw missingView(rootView, 2131363195)
        val footerText = ViewBindings.findChildViewById<TextView>(rootView, 2131363196)
            ?: throw missingView(rootView, 2131363196)
        // Arguments are positional, so this order must match ActivityBinding's constructor.
        binding = ActivityBinding(
            rootView as RelativeLayout,
            closeImage, purchaseButton, purchaseIcon, purchaseText, closeText,
            trialPlan, fullPlan, contentLayout, featuresContainer,
            loadingImage, titleText, fullSubtitle, fullPeriod, trialTitle,
            trialPrice, trialDetails, fullTitle, fullPrice, fullDetails,
            footerText
        );
        setContentView(rootView);
        val window: Window = window
        // With the stable and fullscreen layout flags and a transparent status bar, the content
        // draws behind the status bar.
        window.getDecorView()
            .systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor =
            Color.TRANSPARENT
        // Spins the loading image 1800 degrees, that is five full turns, around its centre (0.5 of
        // its own width and height) every 4000 ms. It eases at both ends and repeats without end.
        loadingAnimation =
            RotateAnimation(
                0.0f,
                1800.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        loadingAnimation!!.setDuration(4000)
        loadingAnimation!!.setInterpolator(AccelerateDecelerateInterpolator())
        loadingAnimation!!.setRepeatCount(Animation.INFINITE)
        loadingAnimation!!.setFillAfter(true)
        loadingAnimation!!.setFillBefore(true)
        binding.loadingImage.startAnimation(loadingAnimation)

        // The theme's onboardingItems attribute points to a typed array; a result of 0 means the
        // theme sets none and no feature rows are added.
        val attrs = obtainStyledAttributes(intArrayOf(R.attr.onboardingItems))
        val resourceId = attrs.getResourceId(0, 0)
        attrs.recycle()
        if (resourceId != 0) {
            var arr = resources.obtainTypedArray(resourceId)
            // Each entry is itself a typed array: index 0 a string resource, index 1 the icon,
            // index 2 whether the next arrow is dark. With three entries, rows 0 and 1 get an
            // arrow and the last row keeps what its layout sets.
            for (i in 0 until arr.length()) {
                val itemId = arr.getResourceId(i, 0)
                val itemArray = resources.obtainTypedArray(itemId)
                val textId = itemArray.getResourceId(0, 0)
                val text = getString(textId)
                val icon = itemArray.getDrawable(1)
                val selectNextDark = itemArray.getBoolean(2, false)
                // Inflated with featuresContainer as parent only for its layout params; the row is
                // attached by addView below.
                val root = layoutInflater.inflate(R.layout.step, binding.featuresContainer, false)
                val selectNext = ViewBindings.findChildViewById<ImageView>(root, 2131362430)
                    ?: throw missingView(root, 2131362430)
                val image = ViewBindings.findChildViewById<ImageView>(root, 2131362435)
                    ?: throw missingView(root, 2131362435)
                ViewBindings.findChildViewById<ImageView>(root, 2131362437)
                    ?: throw missingView(root, 2131362437)
                val name = ViewBindings.findChildViewById<TextView>(root, 2131363177)
                    ?: throw missingView(root, 2131363177)
                // The step layout's root must be a LinearLayout, otherwise the cast throws
                // ClassCastException.
                val newItem = LinearLayout::class.java.cast(root)!!
                name.text = text
                image.setImageDrawable(icon)

                if (i < arr.length() - 1){
                   selectNext.setImageDrawable(
                       if(selectNextDark)
                           AppCompatResources.getDrawable(this, R.drawable.ic_dark_next)
                       else
                           AppCompatResources.getDrawable(this, R.drawable.ic_light_next)
                   )
                }
                binding.featuresContainer.addView(newItem)
                itemArray.recycle()
            }
            arr.recycle()
        }
        val appTheme = this.theme
        val typed = TypedValue()
        // Only the presence of the first_time key counts, not its stored value.
        val firstTimeSeen = Prefs.preferences.contains("first_time")
        // trialAvailable is read without resolving references, so typed.data holds the raw value.
        // When it is nonzero or first_time exists, the close image (tag 0) is the exit; otherwise
        // the close text (tag 1) is. Exactly one of the two is enabled and visible.
        if ((appTheme.resolveAttribute(
                R.attr.trialAvailable,
                typed,
                false
            ) && typed.data != 0)
            || firstTimeSeen
        ) {
            binding.closeImage.setEnabled(true)
            binding.closeImage.setVisibility(View.VISIBLE)
            binding.closeImage.setOnClickListener(ActivityButtonListener(this, 0))
            binding.closeText.setEnabled(false)
            binding.closeText.setVisibility(View.GONE)
        } else {
            binding.closeImage.setEnabled(false)
            binding.closeImage.setVisibility(View.GONE)
            binding.closeText.setEnabled(true)
            binding.closeText.setVisibility(View.VISIBLE)
            binding.closeText.setOnClickListener(ActivityButtonListener(this, 1))
        }

        val colorBase = TypedValue()
        // colorBase is resolved through references and its data used as a color for the title,
        // purchase text, footer and purchase icon tint; if the theme lacks it, the layout's colors
        // stay.
        if (appTheme.resolveAttribute(R.attr.colorBase, colorBase, true)) {
            val color = colorBase.data
            binding.purchaseText.setTextColor(color)
            binding.footerText.setTextColor(color)
            binding.titleText.setTextColor(color)
            binding.purchaseIcon.setColorFilter(color)
        }

        val animation = TypedValue()
        // The shimmer runs unless shouldAnimation resolves to exactly 0, so a theme without the
        // attribute gets the shimmer.
        val drawGradient =
            !(appTheme.resolveAttribute(R.attr.shouldAnimation, animation, false)
                    && animation.data == 0)
        val shimmer = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
        if (drawGradient) {
            shimmer.startShimmer()
        }

        // Purchase, trial plan and full plan share ActivityButtonListener, told apart by tags 2, 3
        // and 4.
        binding.purchaseButton.setOnClickListener(ActivityButtonListener(this, 2))
        binding.trialPlan.setOnClickListener(ActivityButtonListener(this, 3))
        binding.fullPlan.setOnClickListener(ActivityButtonListener(this, 4))
        // The trial plan starts selected, as showOnboarding starts true (the trial is bought).
        binding.fullPlan.setSelected(false)
        binding.trialPlan.setSelected(true)
        // Launched in lifecycleScope, so the wait is cancelled if the activity is destroyed first.
        lifecycleScope.launch { waitForBillingInit(this@BillingActivity) }
    }

    companion object{
        const val DEFAULT_FLAGS = 0
    }
}
