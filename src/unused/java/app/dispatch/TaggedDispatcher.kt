/*
 * Routes many unrelated callbacks through one object: a constructor stores a numeric kind in
 * dispatcherType and the object to act on in originator. Later calls cast originator to the type
 * they expect and work on it. Some methods branch on dispatcherType, while others assume one
 * originator type. A method therefore works only on an instance built with the matching
 * originator, and a mismatch fails with a ClassCastException. The loader methods treat originator
 * as an array of sequenceable loaders and merge their positions, runInTransaction treats it as a
 * connection factory, and loadImage treats it as an executor.
 */
package app.dispatch

import android.content.res.Configuration
import android.database.SQLException
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.util.Log
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.billing.BillingManager
import app.billinglisteners.BillingListener
import app.callbacks.TaggedCallback
import app.clicks.ClickHandler
import app.common.MraidState
import app.common.StatementFailure
import app.config.RemoteConfig
import app.connections.ConnectionPoolCore
import app.controllers.ExpandController
import app.db.DbUtils
import app.dispatch2.SequenceableLoader
import app.imageloading.ImageLoader
import app.images.ImageLoadCallback
import app.imagetargets.ImageTarget
import app.io.TextSource
import app.loading.LoadTask
import app.loading.TaggedResult
import app.managers.AdManager
import app.mraid.MraidResize
import app.openrtb.BidImpression
import app.prebid.PrebidParams
import app.products.ProductBuilder
import app.redirects.RedirectsHandler
import app.scheduling.TaskScheduler
import app.settings.AppPreferences
import app.tasks.TaggedTask
import app.actions.TaggedAction
import app.text.TextCharsets
import app.views.LoadableImage
import app.widgets.LoadableImageView
import com.android.billingclient.api.A_2
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.D_2
import com.android.billingclient.api.s
import com.applovin.impl.F_2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzge
import com.google.android.gms.internal.play_billing.zzgk
import com.google.android.gms.internal.play_billing.zzhb
import com.google.android.material.navigation.NavigationView
import java.io.InputStream
import java.util.ArrayList
import java.util.HashSet
import java.util.Hashtable
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import org.json.JSONException
import org.json.JSONObject

// Moved from src/main/java/app/dispatch/TaggedDispatcher.kt: members no app code reaches, which do not compile here.
class TaggedDispatcher {

    /**
     * The type picks the originator: 15 builds a fresh request with its fields reset and an empty
     * list in f, 17 builds an empty Hashtable, and any other value builds a ConnectionPoolCore on
     * the shared scheduler. The type is kept for the later when branches.
     */
    constructor(type : Int) {
        dispatcherType = type

        when(type)
        {
            15 ->
            {
                val request = com.velvovik.adapters.exchange.rendering.models.openrtb.a_2()
                // Every field is set explicitly. Only f gets a new list instead of null, so the
                // request starts with an empty list there.
                request.c_3 = null
                request.d = null
                request.f = ArrayList()
                request.g = null
                request.h = null
                request.i = null
                request.k = null
                this.originator = request
            }

            17 ->
            {
                this.originator = Hashtable<Any, Any>()
            }

            else ->
            {
                // Every type value other than 15 and 17 ends here, not just one kind.
                this@TaggedDispatcher.originator = ConnectionPoolCore(TaskScheduler.shared)
            }
        }
    }

    /**
     * The type is fixed at 4 and the stream is wrapped in a TextSource using the default charset.
     * The stream is not read here.
     */
    constructor(stream : InputStream) {
        dispatcherType = 4
        originator = TextSource(stream, TextCharsets.DEFAULT)
    }

    constructor(state : MraidState, imp : BidImpression, prebidParams : PrebidParams?, redirectsHandler : RedirectsHandler){
        // The type is fixed at 6 with the bid impression as originator. The state, prebid params
        // and redirects handler are not kept in any field.
        dispatcherType = 6
        originator = imp
        ConcurrentHashMap<Any, Any>()
        ArrayMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        lazy(TaggedTask(this@TaggedDispatcher, 10))
    }

    // Moves the node holding the value to the front of the linked list, adding it if absent
    fun putFirst(value : Any?)
    {
        // The walk starts at originator, the head of a singly linked list, and follows d to each
        // next node, comparing c with the value.
        var cursor = originator as com.velvovik.internal.consent.h_2?
        var last : com.velvovik.internal.consent.h_2? = null

        while (cursor != null)
        {
            // On Any?, == calls equals, so a null value matches a node holding null. Only the
            // first match is unlinked, and later duplicates stay in the list.
            if (cursor.c == value)
            {
                // Unlinking the head moves originator to its successor. Otherwise the predecessor
                // skips over the matched node.
                if (last == null) {
                    originator = cursor.d as com.velvovik.internal.consent.h_2?
                } else {
                    last.d = cursor.d as com.velvovik.internal.consent.h_2?
                }
                break
            }
            last = cursor
            cursor = cursor.d as com.velvovik.internal.consent.h_2?
        }
        // A new node holding the value is always put in front of the current head. For example,
        // list [a, b, c] with putFirst(b) becomes [b, a, c], and putFirst(x) gives [x, a, b, c].
        originator = com.velvovik.internal.consent.h_2(3, value, originator as com.velvovik.internal.consent.h_2?)
    }

    // Collapses an expanded ad and dismisses its dialog; false when nothing is expanded
    fun releaseAd() : Boolean
    {
        // originator must be an ExpandController. A null expandHolder is the not-expanded case
        // that returns false.
        val controller = originator as ExpandController
        val adWrapper = controller.expandHolder as D_2?

        if (adWrapper == null)
            return false

        // The collapse is logged and h is called on the creative's view only when b is set. A null
        // view skips just that call, and the f cleanup below still runs.
        if (adWrapper.b)
        {
            val creative = (controller.adManager as AdManager).creative as com.velvovik.adapters.exchange.rendering.models.d_2
            com.velvovik.adapters.exchange.d_2.a(3, "i", "MRAID ad collapsed")
            val adView = creative.d
            if (adView != null)
            {
                adView.g.h()
            }
        }

        // This is the same holder checked above. It is still non-null because it is cleared only
        // at the end.
        val dispatcher = controller.expandHolder as D_2

        val iInterstitialAd = dispatcher.f as com.velvovik.adapters.exchange.rendering.interstitial.e?
        if (iInterstitialAd != null)
        {
            // cancel and then b are called before f is cleared, so a later release finds f null
            // and skips this block.
            iInterstitialAd.cancel()
            (dispatcher.f as com.velvovik.adapters.exchange.rendering.interstitial.e).b()
            dispatcher.f = null
        }
        // Clearing the holder makes the next releaseAd return false until something sets it again.
        controller.expandHolder = null
        return true
    }

    /**
     * originator must be a NavigationView. Its c_3 Rect is created on first use and then
     * overwritten with the latest system window insets on each call.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat):WindowInsetsCompat
    {
        val navigationView = originator as NavigationView
        if (navigationView.c_3 == null)
        {
            navigationView.c_3 = Rect()
        }
        navigationView.c_3.set(
            windowInsetsCompat.systemWindowInsetLeft,
            windowInsetsCompat.systemWindowInsetTop,
            windowInsetsCompat.systemWindowInsetRight,
            windowInsetsCompat.systemWindowInsetBottom
        )
        val presenter = navigationView.k

        val systemWindowInsetTop = windowInsetsCompat.systemWindowInsetTop

        // Top padding of presenter.b changes only when the top inset differs from the cached C. It
        // equals the inset only when c has no children and A is set, and is 0 otherwise. For
        // example, inset 63 with an empty c and A true gives top padding 63.
        if (presenter.C != systemWindowInsetTop)
        {
            presenter.C = systemWindowInsetTop

            val hasTopPadding =
                presenter.c.childCount <= 0 && presenter.A

            val topPadding = if (hasTopPadding) presenter.C else 0

            presenter.b.setPadding(
                0, topPadding, 0, presenter.b.paddingBottom
            )
        }

        // Bottom padding always follows the bottom inset and keeps whatever top padding is
        // current.
        presenter.b.setPadding(
            0,
            presenter.b.paddingTop,
            0,
            windowInsetsCompat.systemWindowInsetBottom
        )
        // The insets are passed on to presenter.c before being consumed, so its children still see
        // the full values.
        androidx.core.view.ViewCompat.dispatchApplyWindowInsets(
            presenter.c,
            windowInsetsCompat
        )

        // Drawing is turned on only when system window insets exist and b_4 is non-null.
        navigationView.setWillNotDraw(
            !windowInsetsCompat.hasSystemWindowInsets() || navigationView.b_4 == null
        )
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(navigationView)

        // The returned insets have the system window insets consumed, so the caller receives them
        // with those insets zeroed.
        return windowInsetsCompat.consumeSystemWindowInsets()
    }

    // Forwards to the ad view's superclass handler
    override fun onConfigurationChanged(configuration: Configuration)
    {
        AdView.`access$001`(originator as AdView, configuration)
    }

    /**
     * The flag cleared depends on dispatcherType: 18 and 13 only reset their own flag. Any other
     * type treats originator as a browser holder, resets b and finishes the held activity.
     */
    override fun a()
    {
        when(dispatcherType)
        {
            18 -> { (originator as com.velvovik.adapters.exchange.rendering.video.k_2).h = false }
            13 -> { (originator as ClickHandler).handlingUrl = false }

            else ->
            {
                val browserActivityAttached = originator as com.velvovik.adapters.exchange.rendering.views.browser.a_2
                browserActivityAttached.b = false
                val owningAppActivity = browserActivityAttached.a
                // When no activity is held, only the flag reset takes effect.
                owningAppActivity?.finish()
            }
        }
    }

    // Loads the image asynchronously unless synchronous is set; without a url the placeholder color is delivered
    fun loadImage(
        view: LoadableImage,
        target: ImageTarget,
        url: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        onLoaded: (Any?) -> Unit,
        onFinished: (Any?) -> Unit
    ) {
        // result stays null only when url is null, and that is what triggers the placeholder
        // below.
        var result: Any? = null
        if (url != null) {
            val callback = ImageLoadCallback(target, onLoaded, this, placeholderColor, onFinished)
            val imageView = view as LoadableImageView
            val loadingTask = imageView.loadingTask
            // Any loading task already on the view is cancelled before the new one is built.
            loadingTask?.cancel(true)
            val action = TaggedAction(4, callback, imageView)
            val task = LoadTask(url, synchronous, action)
            // In synchronous mode the task runs on the calling thread and nothing is tagged on the
            // view. Otherwise it is submitted to originator, which must then be an
            // ExecutorService.
            if (synchronous) {
                task.run()
            } else {
                result = (originator as ExecutorService).submit(task)
            }
            if (result != null) {
                // The future from submit is stored on the view under that tag key.
                imageView.setTag(2131362006, result)
            }
            // Unit marks that a url was handled, so the placeholder is skipped even after a
            // synchronous run.
            result = Unit
        }
        if (result == null) {
            // With a null url, only onLoaded is called, with a ColorDrawable of the placeholder
            // color. onFinished is never called in this case.
            onLoaded(ColorDrawable(placeholderColor))
        }
    }

    fun runInTransaction(
        actionOnError: Int,
        vararg statements: DbStatement
    ): TaggedResult {
        // statementNumber is 1-based and feeds the error message. For example, a failure in the
        // third of five statements reports "(3 out 5)".
        var statementNumber = 1
        var currentStatement: DbStatement? = null
        val errors = ArrayList<StatementFailure>()

        // Policy 0 rethrows the failure, policy 1 records it and continues
        fun handleError(error: RuntimeException) {
            val message = "Exception at statement '$currentStatement' ($statementNumber out ${statements.size})"
            // The policy passes through d_2.b before matching. A mapped value other than 0 or 1
            // neither throws nor records, so the loop just moves on.
            when (com.bumptech.glide.d_2.b(actionOnError)) {
                // This throw comes from inside a catch clause, so it skips the sibling catches.
                // The outer SQLException handler then records it as a general failure, and
                // setTransactionSuccessful is not reached.
                0 -> throw SQLException(message, error)
                1 -> errors.add(StatementFailure(message, error))
            }
        }

        var connection: DbConnection? = null
        var session: DbSession? = null
        try {
            // originator must be a function returning a DbConnection. If opening it fails with
            // SQLException or IllegalStateException, the failure is recorded and the null checks
            // below skip the cleanup.
            connection = (originator as () -> Any?).invoke() as DbConnection
            session = DbSession(connection)
            val database = connection.database

            database.beginTransaction()

            for (statement in statements) {
                currentStatement = statement
                try {
                    statement.execute(session)
                } catch (error: SQLException) {
                    handleError(error)
                } catch (error: IllegalStateException) {
                    handleError(error)
                }
                statementNumber++
            }
            // The transaction is marked successful after the loop, even when policy 1 has recorded
            // statement failures.
            database.setTransactionSuccessful()
        } catch (error: SQLException) {
            errors.add(StatementFailure("Error during statements execution.", error))
        } catch (error: IllegalStateException) {
            errors.add(StatementFailure("Error during statements execution.", error))
        } finally {
            // Cleanup runs in a fixed order: end the transaction, close the session, then close
            // the connection. Each step is guarded against nulls left by an early failure.
            if (connection != null) {
                DbUtils.endTransaction(connection)
            }
            session?.close()
            if (connection != null) {
                DbUtils.close(connection)
            }
        }

        // SQLException and IllegalStateException failures come back in the list, including those
        // from policy 0. Other exception types propagate after the finally block.
        return TaggedResult(3, errors)
    }

    override fun continueLoading(positionUs: Long): Boolean
    {
        // Passes repeat until one makes no progress, so loaders that become due after another
        // loader advances still get a turn in the same call.
        var madeProgress = false
        var madeProgressThisIteration: Boolean

        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            // Long.MIN_VALUE means every loader has finished, or there are none, so the progress
            // made so far is returned.
            if (nextLoadPositionUs == Long.MIN_VALUE)
                return madeProgress

            val loaders = originator as Array<SequenceableLoader>
            madeProgressThisIteration = false

            for (loader in loaders)
            {
                val loaderNextLoadPositionUs = loader.nextLoadPositionUs
                // A loader advances when it holds the overall earliest position or its own
                // position is already at or before positionUs. For example, positions 100 and 300
                // with positionUs 200 advance only the first, while positionUs 350 advances both.
                if (loaderNextLoadPositionUs == nextLoadPositionUs
                    || (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs))
                {
                    madeProgressThisIteration = madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)

        return madeProgress
    }

    /**
     * Returns true as soon as any loader reports loading. An empty array gives false.
     */
    override fun isLoading(): Boolean
    {
        val loaders = originator as Array<SequenceableLoader>

        for (loader in loaders)
        {
            if (loader.isLoading)
                return true
        }

        return false
    }

    override fun getNextLoadPositionUs(): Long
    {
        val loaders = originator as Array<SequenceableLoader>
        var nextLoadPositionUs = Long.MAX_VALUE

        for (loader in loaders)
        {
            val loaderNextLoadPositionUs = loader.nextLoadPositionUs

            // Finished loaders report Long.MIN_VALUE and are left out of the minimum.
            if (loaderNextLoadPositionUs != Long.MIN_VALUE)
                nextLoadPositionUs = nextLoadPositionUs.coerceAtMost(loaderNextLoadPositionUs)
        }

        // If every loader is finished or the array is empty, MAX_VALUE is left and mapped back to
        // Long.MIN_VALUE. For example, [MIN_VALUE, 500, 200] gives 200.
        return if (nextLoadPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else nextLoadPositionUs
    }

    /**
     * positionUs is forwarded to every loader in array order.
     */
    override fun reevaluateBuffer(positionUs: Long)
    {
        val loaders = originator as Array<SequenceableLoader>

        for (loader in loaders) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    override fun getBufferedPositionUs(): Long
    {
        val loaders = originator as Array<SequenceableLoader>
        var bufferedPositionUs = Long.MAX_VALUE

        for (loader in loaders) {
            val loaderBufferedPositionUs = loader.bufferedPositionUs

            if (loaderBufferedPositionUs != Long.MIN_VALUE)
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs)
        }

        // The same minimum rule applies to buffered positions, so the group is buffered only as
        // far as its least-buffered active loader. For example, 4000 and 2500 give 2500.
        return if (bufferedPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else bufferedPositionUs
    }

    /**
     * The string is handled by dispatcherType: 9 and the default branch deal with expand
     * properties, and 12 parses resize values as JSON. 13, 18 and 20 treat it as a failed url,
     * clearing a handling flag and logging.
     */
    override fun a(urlStr: String?) {
        when(dispatcherType)
        {
            9 ->
            {
                val mraidView = originator as com.velvovik.adapters.exchange.rendering.interstitial.d_2
                val g = mraidView.g
                // Proceeds only when both g and its mraidInterface exist. Otherwise the result is
                // logged and skipped.
                if (g != null && g.mraidInterface != null) {
                    val mraidProperties = g.mraidInterface.g
                    // g is copied to i and o is set before g() runs.
                    mraidView.i = g
                    mraidView.o = true
                    mraidView.g()
                } else com.velvovik.adapters.exchange.d_2.a(3, "a", "handleExpandPropertiesResult: WebViewBase or MraidInterface is null. Skipping.")
            }

            12 ->
            {
                val handler = originator as MraidResize
                // These defaults apply to missing keys. If the string fails to parse as JSON, all
                // of them stay at these values.
                var width = 0
                var height = 0
                var offsetX = 0
                var offsetY = 0
                var allowOffscreen = true
                try {
                    val resizeJson = JSONObject(urlStr)
                    width = resizeJson.optInt("width", 0)
                    height = resizeJson.optInt("height", 0)
                    offsetX = resizeJson.optInt("offsetX", 0)
                    offsetY = resizeJson.optInt("offsetY", 0)
                    allowOffscreen = resizeJson.optBoolean("allowOffscreen", true)
                } catch (e: JSONException) {
                    com.velvovik.adapters.exchange.d_2.c(
                        "Resize",
                        "Failed to get resize values from JSON for MRAID: " + Log.getStackTraceString(e)
                    )
                }
                com.velvovik.adapters.exchange.d_2.a(
                    3,
                    "Resize",
                    "resize: x, y, width, height: $offsetX $offsetY $width $height"
                )
                // expandProperties is refreshed from the bridge just before the resize action is
                // built.
                handler.expandProperties =
                    (handler.mraidBridge as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c).i
                // The resize is posted to the web view rather than run inside this callback.
                val resizeAction = com.velvovik.adapters.exchange.rendering.mraid.methods.d_2(
                    handler, width, height, offsetX, offsetY, allowOffscreen
                )
                (handler.webView as com.velvovik.adapters.exchange.rendering.views.webview.i_2).post(resizeAction)
            }

            13 ->
            {
                val handler = originator as ClickHandler
                // This is the same flag that a() clears for type 13, followed by a debug log of
                // the failed url.
                handler.handlingUrl = false
                com.velvovik.adapters.exchange.d_2.a(3, "l", "Failed to handleUrl: $urlStr")
            }

            18 ->
            {
                val handler = originator as com.velvovik.adapters.exchange.rendering.video.k_2
                // This is the flag that a() clears for type 18, reset before the fallback log.
                handler.h = false
                com.velvovik.adapters.exchange.rendering.video.k_2.l
                com.velvovik.adapters.exchange.d_2.a(3, "j", "Failed to handleUrl: $urlStr. Handling fallback")
            }

            20 ->
            {
                com.velvovik.adapters.exchange.rendering.views.browser.a_2.c
                com.velvovik.adapters.exchange.d_2.a(3, "a", "Failed to handleUrl: $urlStr")
                val handler = originator as com.velvovik.adapters.exchange.rendering.views.browser.a_2
                // Unlike 13 and 18, this branch logs first and clears the flag afterwards.
                handler.b = false
            }

            else ->
            {
                val webView = originator as com.velvovik.adapters.exchange.rendering.views.webview.c
                val mraidView = webView.m
                // Uses i when it is non-null, else j, to reach the interface properties.
                val mraidProperties = (webView.i ?: webView.j)
                    .mraidInterface.g
                // Any exception from parsing is caught here and logged with the failure prefix.
                try {
                    val propertiesJson = JSONObject(urlStr)
                    propertiesJson.optInt("width", 0)
                    propertiesJson.optInt("height", 0)
                    mraidView.state
                } catch (e: Exception) {
                    F_2.w(e, StringBuilder("handleExpandPropertiesResult: Failed. Reason: "), "d")
                }
            }
        }
    }
}
