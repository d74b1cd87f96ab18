/*
 * Combines an abstract lifecycle base, whose subclasses must supply start, release and view
 * binding, with a companion of static helpers. The companion holds shared state: a pending
 * Invocable that startBillingActivity stores before it opens BillingActivity, a lazily built
 * BillingManager, and an App reference. The remaining helpers cover view layout checks, reflective
 * system property reads, parcel null markers, assertion-style messages, precondition checks,
 * bucketing of millisecond values and reading a stored subscription flag from Prefs.
 */
package app.ads.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import prefs.Prefs
import action.Invocable
import billing.BillingManager
import com.sdk.billinglibrary.BillingActivity
import java.util.Objects
import pinger.gamepingbooster.antilag.App

/**
 * Subclasses must implement onStart, onRelease and bindView. The other hooks default to doing
 * nothing.
 */
abstract class CommonUtils {

    open fun onCreate() {}
    abstract fun onStart()
    open fun onResume() {}
    open fun onPause() {}
    abstract fun onRelease()
    open fun onShow() {}
    open fun onLoad() {}
    open fun onClick() {}
    open fun onDismiss() {}
    open fun onReset() {}
    abstract fun bindView(view: View)

    companion object {
        // Holds the callback that startBillingActivity receives while the billing screen is open;
        // each launch overwrites the previous one.
        @JvmField
        var pendingAction: Invocable? = null

        // Created on first use, once App has handed the billing context and listener over.
        @JvmStatic
        val manager: BillingManager by lazy { BillingManager() }

        @JvmField
        var application: App? = null


        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        fun findLayoutRootView(v: View?): View? {
            // Walks from v up through its parents for as long as each parent is a View. Any
            // ancestor with zero width and height, or with a layout request pending, replaces
            // root, so the outermost such view wins. For the chain v (100x50) to p (0x0) to g
            // (200x200, layout requested), the result is g. It is null when v is null or no view
            // qualifies.
            var root: View? = null
            var container: View? = v
            while (container != null) {
                if (!hasSize(container) || container.isLayoutRequested) {
                    root = container
                }
                container = container.parent as? View
            }
            return root
        }

        @JvmStatic
        fun getSystemProperty(name: String): String? {
            // Calls the hidden SystemProperties.get(String) by reflection. Any Throwable, such as
            // a missing class, denied access or a failed cast, gives null.
            return try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val method =
                    systemProperties.getDeclaredMethod("get", String::class.java)
                method.invoke(null, name) as String
            } catch (e: Throwable) {
                null
            }
        }

        @JvmStatic
        fun logMessage(priority: Int, prefix: String?, message: String?) {
            // The string template turns a null prefix or message into the literal text null.
            Log.println(priority, "CAS.AI", "$prefix$message")
        }

        @JvmStatic
        fun hasSize(view: View): Boolean {
            // One positive dimension is enough, so a 0x40 view counts as sized.
            return view.width > 0 || view.height > 0
        }

        @JvmStatic
        fun isRtl(view: View): Boolean =
            ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL

        /** Child index range, reversed for right-to-left layouts. */
        @JvmStatic
        fun layoutRange(start: Int, count: Int, view: View): IntProgression {
            val rtl = isRtl(view)
            // With start 2 and count 3, end is 5, so LTR yields 2,3,4 and RTL yields 4,3,2. A
            // count of 0 gives an empty range either way.
            val end = count + start
            if (rtl) {
                return (end - 1) downTo start
            }
            return start until end
        }

        @JvmStatic
        fun assertEqualsMessage(message: String?, expected: Any?, actual: Any?): String {
            val formatted = if (!message.isNullOrEmpty()) "$message " else ""
            // When both values print the same, such as Int 1 and Long 1, class names are added so
            // the message still shows the difference: expected: java.lang.Integer<1> but was:
            // java.lang.Long<1>.
            val valuesAreEqual = expected.toString() == actual.toString()
            return if (valuesAreEqual)
                formatted + "expected: " + formatClassAndValue(expected, "$expected") + " but was: " + formatClassAndValue(actual, "$actual")
            else
                formatted + "expected:<$expected> but was:<$actual>"
        }

        @JvmStatic
        fun formatClassAndValue(value: Any?, valueString: String): String {
            val className = value?.javaClass?.name ?: "null"
            return "$className<$valueString>"
        }

        @JvmStatic
        fun checkNotNullArgument(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkState(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalStateException(message)
            }
        }

        /** Rounds a millisecond value down to a coarse bucket, capped at 50000. */
        @JvmStatic
        fun roundToBucket(value: Long): Long {
            // For example, 73 becomes 60, 1750 becomes 1600 and 12345 becomes 12000. Negative
            // input gives 0.
            if (value < 0L) return 0L
            if (value < 100L) return value / 20L * 20L
            if (value < 1000L) return value / 100L * 100L
            if (value < 2000L) return value / 200L * 200L
            if (value < 5000L) return value / 500L * 500L
            if (value < 10000L) return value / 1000L * 1000L
            if (value < 20000L) return value / 2000L * 2000L
            if (value < 50000L) return value / 5000L * 5000L
            return 50000L
        }

        @JvmStatic
        fun setTextOrHide(view: TextView, text: String?) {
            // Clears any click listener before setting the text. Null or empty text hides the view
            // with GONE.
            if (view.hasOnClickListeners()) view.setOnClickListener(null)
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun readNullable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the marker that writeNullable writes, 1 followed by the payload or 0 alone, so
            // reads must follow the same order as the writes. Any nonzero marker is read as
            // present.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        @JvmStatic
        fun writeNullable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
                return
            }
            parcel.writeInt(0)
        }

        @JvmStatic
        fun checkMainThread() {
            val mainLooper = Looper.getMainLooper()
            // A thread without a Looper returns null here, so it never matches the main looper.
            val looper = Looper.myLooper()
            if (mainLooper == looper) {
                return
            }
            // The warning text is built but not logged
            "Code run not in main thread!" + " "
            Objects.toString(mainLooper)
            Objects.toString(looper)
        }

        @JvmStatic
        fun postToMainThread(runnable: Runnable) {
            // A zero delay still queues the runnable, so even on the main thread it runs after the
            // current message.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }

        @JvmStatic
        fun intToBoolean(value: Int): Boolean {
            // Maps 0 to false and 1 to true; any other value throws IllegalArgumentException.
            if (value != 0) {
                if (value != 1) {
                    throw IllegalArgumentException("Unable to convert $value to boolean")
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun startBillingActivity(context: Context?, onResult: Invocable?) {
            // With no context the callback runs at once and is not stored, so the caller still
            // gets its result.
            if (context == null) {
                onResult?.invoke()
                return
            }
            pendingAction = onResult
            context.startActivity(
                Intent(
                    context,
                    BillingActivity::class.java
                )
            )
        }

        /** 1 when subscribed, 2 when no state is stored, 3 when subscriptions are not supported. */
        @JvmStatic
        fun getSubscriptionState(): Int {
            val value = Prefs.preferences.getString("subscribed", null)
            // A missing or empty value gives 2, and any stored string other than NOT_SUPPORTED
            // gives 1.
            if (value.isNullOrEmpty()) return 2
            return if (value == "NOT_SUPPORTED") {
                3
            } else {
                1
            }
        }
    }
}
