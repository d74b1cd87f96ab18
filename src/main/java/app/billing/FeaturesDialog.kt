/*
 * Shows a non-cancelable dialog that lists features taken from the theme and runs a tick task on
 * the main thread. The constructor builds the content: the button text color and the feature rows
 * both come from theme attributes, and one view gets a DialogButtonListener with id 1. show()
 * posts the first TickTask one second after the dialog appears. Both onStop and the id 1 button
 * handler clear the shared handler, so no tick runs after the dialog goes away.
 */
package app.billing

import android.app.Dialog
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.sdk.billinglibrary.BillingActivity
import pinger.gamepingbooster.antilag.R
import timer.TickTask

class FeaturesDialog(activity: BillingActivity) : Dialog(activity) {
    val handler: Handler

    var timeoutSeconds = 86400

    val resources: Resources

    init {
        handler = Handler(Looper.getMainLooper())

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(2131558628)
        setCancelable(false)
        // A transparent window background, so only the layout's own background is drawn.
        getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.resources = activity.resources

        val typedValue = TypedValue()
        // The color is applied only when the theme defines billingDialogButtonColor; otherwise the
        // layout's own color stays.
        if (activity.getTheme().resolveAttribute(R.attr.billingDialogButtonColor, typedValue, true)) {
            val textColor = typedValue.data
            findViewById<AppCompatButton>(2131362165).setTextColor(textColor)
        }

        findViewById<View>(2131362164).setOnClickListener(
            DialogButtonListener(
                this,
                activity,
                1
            )
        )

        val attrs: TypedArray = getContext().obtainStyledAttributes(intArrayOf(R.attr.billingFeatureItems))
        // getResourceId returns 0 when the attribute is absent, and then no feature rows are
        // added.
        val resourceId = attrs.getResourceId(0, 0)
        attrs.recycle()

        if (resourceId != 0) {
            val array: TypedArray = getContext().getResources().obtainTypedArray(resourceId)
            val container = findViewById<ViewGroup>(2131362166)

            // Each entry names another typed array read by index: 0 is a title string, 1 an icon
            // drawable and 2 a flag that hides the row when true.
            for (i in 0..<array.length()) {
                val id: Int = array.getResourceId(i, 0)
                val itemArray: TypedArray = getContext().getResources().obtainTypedArray(id)
                val titleId: Int = itemArray.getResourceId(0, 0)

                val title: String = getContext().getString(titleId)
                val icon: Drawable? = itemArray.getDrawable(1)

                if (!itemArray.getBoolean(2, false)) {
                    // The row is inflated with attachToRoot false so that the container's layout
                    // params apply, then added explicitly.
                    val layout = getLayoutInflater().inflate(
                        2131558629,
                        container,
                        false
                    )

                    val titleTextView = layout.findViewById<TextView>(2131363177)
                    titleTextView.setText(title)

                    val iconImageView = layout.findViewById<ImageView>(2131362435)
                    iconImageView.setImageDrawable(icon)

                    container.addView(layout)
                }
                // Each inner array is recycled on every pass, including passes for hidden rows.
                itemArray.recycle()
            }

            array.recycle()
        }
    }

    override fun onStop() {
        // Removes every pending callback, including ticks posted by show(), before the dialog
        // stops.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun show() {
        super.show()
        val timer = findViewById<TextView>(2131362168)
        handler.postDelayed(TickTask(6, this, timer), 1000L)
    }
}
