/*
 * Static helpers for resolving a child's measure spec from its parent's, listing launcher apps as
 * AppInfo objects, ASCII case conversion, building small dp-sized views, translating error codes,
 * waiting for a producer channel to close, and argument checks. The app list and the AppInfo
 * conversion share the packageManager field: getLauncherApps assigns it before converting any
 * package, so toAppInfo works only after getLauncherApps has run at least once. The view helpers
 * turn dp into pixels by multiplying by display density and adding 0.5 before truncating.
 * mapErrorCode yields codes that describeErrorCode then names.
 */
package app.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import apps.AppInfo
import java.io.File
import java.util.ArrayList
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class AppUtils {
	companion object {
		/**
		 * Set by getLauncherApps and read by toAppInfo; reading it before the first assignment
		 * throws UninitializedPropertyAccessException.
		 */
		lateinit var packageManager: PackageManager

		/**
		 * Builds a child's spec from the parent's spec minus padding, the child's layout dimension
		 * and a min..max range. An exact child size always gives EXACTLY. MATCH_PARENT takes the
		 * available space in the parent's mode. WRAP_CONTENT becomes AT_MOST max, or the parent
		 * space as UNSPECIFIED when max is Int.MAX_VALUE.
		 */
		@JvmStatic
		fun resolveMeasureSpec(
			oldMeasureSpec: Int,
			paddingDimension: Int,
			childDimension: Int,
			min: Int,
			max: Int
		): Int {
			val specMode = View.MeasureSpec.getMode(oldMeasureSpec)
			val availableDimension =
				View.MeasureSpec.getSize(oldMeasureSpec) - paddingDimension
			// Padding larger than the parent size gives 0, not a negative size; size 10 with
			// padding 20 gives 0.
			val parentDimension = maxOf(0, availableDimension)
			val resultSize: Int
			val resultMode: Int
			when (specMode) {
				View.MeasureSpec.EXACTLY -> if (childDimension in 0..Int.MAX_VALUE) {
					resultSize = childDimension
					resultMode = View.MeasureSpec.EXACTLY
				} else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
					resultSize = parentDimension
					resultMode = View.MeasureSpec.EXACTLY
				} else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
					if (max == Int.MAX_VALUE) {
						resultSize = parentDimension
						resultMode = View.MeasureSpec.UNSPECIFIED
					} else {
						resultSize = max
						resultMode = View.MeasureSpec.AT_MOST
					}
				} else if (childDimension == -3) {
					// Clamps the parent space into min..max: parent 480 with min 100 and max 300
					// gives AT_MOST 300, and parent 50 gives AT_MOST 100.
					resultSize =
						minOf(maxOf(parentDimension, min), max)
					resultMode = View.MeasureSpec.AT_MOST
				} else {
					// Any other negative dimension gives size 0 UNSPECIFIED, as in the other two
					// modes.
					resultSize = 0
					resultMode = View.MeasureSpec.UNSPECIFIED
				}

				View.MeasureSpec.AT_MOST -> if (childDimension in 0..Int.MAX_VALUE) {
					resultSize = childDimension
					resultMode = View.MeasureSpec.EXACTLY
				} else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
					resultSize = parentDimension
					resultMode = View.MeasureSpec.AT_MOST
				} else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
					if (max == Int.MAX_VALUE) {
						resultSize = parentDimension
						resultMode = View.MeasureSpec.UNSPECIFIED
					} else {
						resultSize = max
						resultMode = View.MeasureSpec.AT_MOST
					}
				} else if (childDimension == -3) {
					resultSize =
						minOf(maxOf(parentDimension, min), max)
					resultMode = View.MeasureSpec.AT_MOST
				} else {
					resultSize = 0
					resultMode = View.MeasureSpec.UNSPECIFIED
				}

				View.MeasureSpec.UNSPECIFIED -> if (childDimension in 0..Int.MAX_VALUE) {
					resultSize = childDimension
					resultMode = View.MeasureSpec.EXACTLY
				} else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
					resultSize = parentDimension
					resultMode = View.MeasureSpec.UNSPECIFIED
				} else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT || childDimension == -3) {
					if (max == Int.MAX_VALUE) {
						resultSize = parentDimension
						resultMode = View.MeasureSpec.UNSPECIFIED
					} else {
						resultSize = max
						resultMode = View.MeasureSpec.AT_MOST
					}
				} else {
					resultSize = 0
					resultMode = View.MeasureSpec.UNSPECIFIED
				}

				else -> {
					// An unknown spec mode yields size 0 in mode UNSPECIFIED.
					resultMode = View.MeasureSpec.UNSPECIFIED
					resultSize = 0
				}
			}
			return View.MeasureSpec.makeMeasureSpec(resultSize, resultMode)
		}

		@JvmStatic
		fun getLauncherApps(context: Context): ArrayList<AppInfo> {
			val launcherApps = ArrayList<AppInfo>()
			// Reassigned on every call so toAppInfo uses this context's manager.
			packageManager = context.packageManager
			val mainIntent = Intent(Intent.ACTION_MAIN, null)
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
			for (resInfo in packageManager.queryIntentActivities(mainIntent, 0)) {
				val activityInfo = resInfo.activityInfo ?: continue
				val appPackageName = activityInfo.packageName
				// The calling app's own launcher entries are left out.
				if (appPackageName == context.packageName) {
					continue
				}
				// A package whose lookup throws NameNotFoundException is skipped rather than
				// failing the list; a package with several launcher activities is added once per
				// activity.
				try {
					val packageInfo = packageManager.getPackageInfo(
						appPackageName,
						PackageManager.GET_PERMISSIONS or
								PackageManager.GET_META_DATA
					)
					launcherApps.add(packageInfo.toAppInfo())
				}catch (ignored: PackageManager.NameNotFoundException) {}
			}

			launcherApps.sortWith(AppInfo.ORDER)

			return launcherApps
		}

		/**
		 * Copies the label, package name and system flag into a new AppInfo, with isSystemApp true
		 * when the FLAG_SYSTEM bit is set; throws NullPointerException when applicationInfo is
		 * null.
		 */
		@JvmStatic
		fun PackageInfo.toAppInfo(): AppInfo {
			val appInfo = applicationInfo!!
			val appName = packageManager.getApplicationLabel(appInfo).toString()
			val appPackageName = packageName
			File(appInfo.sourceDir).length()
			val isSystemApp = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0

			val result = AppInfo()
			result.label = appName
			result.packageName = appPackageName
			result.isSystemApp = isSystemApp
			return result
		}

		@JvmStatic
		fun EditText.hasInputType(): Boolean {
			return inputType != InputType.TYPE_NULL
		}

		/**
		 * Saturates instead of wrapping: 3_000_000_000L becomes Int.MAX_VALUE, where toInt() alone
		 * would give a negative number.
		 */
		@JvmStatic
		fun clampToInt(value: Long): Int {
			return when {
				value > Integer.MAX_VALUE -> Integer.MAX_VALUE
				value < Int.MIN_VALUE -> Int.MIN_VALUE
				else -> value.toInt()
			}
		}

		/**
		 * Returns the same string when it holds no A-Z; otherwise keeps the prefix before the
		 * first capital and flips bit 0x20 only on A-Z, leaving all other characters, non-ASCII
		 * letters included, unchanged. "abC1" becomes "abc1".
		 */
		@JvmStatic
		fun String.toLowerAscii(): String {
			for (i in 0 until length) {
				val char = get(i)
				if (char < 'A' || char > 'Z') continue
				return substring(0, i) + buildString {
					for (j in i until length) {
						val c = get(j)
						append(if (c in 'A'..'Z') (c.code xor 0x20).toChar() else c)
					}
				}
			}
			return this
		}

		/**
		 * Mirror of toLowerAscii for a-z: "xY" becomes "XY", and "é" is unchanged.
		 */
		@JvmStatic
		fun String.toUpperAscii(): String {
			for (i in 0 until length) {
				val char = get(i)
				if (char < 'a' || char > 'z') continue
				return substring(0, i) + buildString {
					for (j in i until length) {
						val c = get(j)
						append(if (c in 'a'..'z') (c.code xor 0x20).toChar() else c)
					}
				}
			}
			return this
		}

		/**
		 * Appends a 24dp square image with a 4dp start margin, tagged "Icon"; an icon of 0 leaves
		 * the image empty. At density 2.0 the size is 48px and the margin 8px.
		 */
		@JvmStatic
		fun LinearLayout.addIconView(icon: Int):ImageView {
			val iconView = ImageView(context)
			iconView.tag = "Icon"
			if (icon != 0) {
				iconView.setImageResource(icon)
			}
			// dp to px, rounded
			val iconSize = (24 * context.resources.displayMetrics.density + 0.5f).toInt()
			val params =
				LinearLayout.LayoutParams(
					iconSize,
					iconSize
				)
			params.marginStart = (4 * context.resources.displayMetrics.density + 0.5f).toInt()
			iconView.layoutParams = params
			addView(iconView)
			return iconView
		}

		/**
		 * Returns a full-width, content-height layout with 6dp padding on every side and an 8dp
		 * top margin; it is not attached to a parent, so the caller must add it.
		 */
		@JvmStatic
		fun createContainerLayout(context: Context, background: Int): LinearLayout {
			val containerLayout = LinearLayout(context)
			containerLayout.setBackgroundResource(background)
			val padding = (6 * context.resources.displayMetrics.density + 0.5f).toInt()
			containerLayout.setPadding(padding, padding, padding, padding)
			val params = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			params.topMargin = (8 * context.resources.displayMetrics.density + 0.5f).toInt()
			containerLayout.layoutParams = params
			return containerLayout
		}

		/**
		 * Adds white text; with null params, addView supplies LinearLayout's default layout
		 * params.
		 */
		@JvmStatic
		fun LinearLayout.addTextView(text: String, params: LinearLayout.LayoutParams?): TextView {
			val textView = TextView(context)
			textView.text = text
			if(params != null) {
				textView.layoutParams = params
			}
			textView.setTextColor(Color.WHITE)
			addView(textView)
			return textView
		}

		/**
		 * Only builds a path under the cache directory from a fixed prefix plus the suffix; the
		 * file is neither created nor read.
		 */
		@JvmStatic
		fun getCacheFile(context: Context, prefSuffix: String): File {
			return File(context.cacheDir, "CAStata".plus(prefSuffix))
		}

		/**
		 * Unknown codes, including the 0 that mapErrorCode returns, read as "Internal error".
		 */
		@JvmStatic
		fun describeErrorCode(code: Int): String {
			return when (code) {
				2 -> "No internet connection detected"
				3 -> "No Fill"
				6 -> "Invalid configuration"
				1001 -> "Ad are not ready"
				1002 -> "Manager is disabled"
				1004 -> "Reached cap for user"
				1005 -> "Not enough space to display ads"
				2001 -> "The interval between Ad impressions has not yet passed"
				2002 -> "Ad already displayed"
				2003 -> "Application is paused"
				else -> "Internal error"
			}
		}

		/**
		 * The check throws IllegalStateException unless the receiver is the current coroutine's
		 * Job, so this must run directly in the producer's body. It suspends until the channel
		 * closes, and block sits in finally, so it also runs when the coroutine is cancelled while
		 * waiting.
		 */
		@JvmStatic
		suspend fun ProducerScope<*>.awaitProducerClose(block: () -> Unit) {
			check(coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
			try {
				// Suspends until the channel is closed
				suspendCancellableCoroutine<Unit> { continuation ->
					invokeOnClose { continuation.resume(Unit) }
				}
			} finally {
				block()
			}
		}

		/**
		 * 35 and 41 are matched first, giving 1004 and 3; other codes from 4 to 39 lose 30, so 32
		 * gives 2 and 36 gives 6; everything else gives 0.
		 */
		@JvmStatic
		fun mapErrorCode(code: Int): Int {
			return when(code) {
				35 -> 1004
				41 -> 3
				else -> {
					if (code < 40 && code > 3) {
						code - 30
					}else 0
				}
			}
		}

		/**
		 * Catches Throwable, so any failure to find, link or initialize the class returns null.
		 */
		@JvmStatic
		fun loadClassOrNull(name: String): Class<*>? {
			return try {
				Class.forName(name)
			}catch (err: Throwable) { null }
		}

		/**
		 * Throws NullPointerException with a fixed message when o is null and otherwise returns
		 * nothing.
		 */
		@JvmStatic
		fun requireNonNull(o: Any?) = requireNonNullWithMessage(o, "Argument must not be null")

		@JvmStatic
		fun requireNonNullWithMessage(o: Any?, message: String) {
			if (o == null) throw NullPointerException(message)
		}

		/**
		 * The message comes before the condition; a false value throws IllegalArgumentException
		 * carrying it.
		 */
		@JvmStatic
		fun checkArgument(message: String, value: Boolean) {
			if (!value) {
				throw IllegalArgumentException(message)
			}
		}
	}
}
