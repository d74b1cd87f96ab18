// Stand-in for the rate-my-app rating prompt library (not served by any registry): a plain dialog that opens the store page.
package rate.my.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

object RateMyApp {
    private const val PREFS = "rate_my_app"
    private const val RATED = "rated"
    private const val DECLINED = "declined"

    /**
     * With [respectConditions] the dialog shows only while the user has neither rated nor declined;
     * without it, it always shows. [callback] runs when the dialog closes.
     */
    @JvmStatic
    fun showDialog(activity: Activity?, respectConditions: Boolean, callback: Runnable?) {
        if (activity == null || activity.isFinishing) return
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (respectConditions && (prefs.getBoolean(RATED, false) || prefs.getBoolean(DECLINED, false))) return
        AlertDialog.Builder(activity)
            .setTitle("Rate this app")
            .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
            .setPositiveButton("Rate") { _, _ ->
                prefs.edit().putBoolean(RATED, true).apply()
                openStore(activity)
            }
            .setNegativeButton("No, thanks") { _, _ -> prefs.edit().putBoolean(DECLINED, true).apply() }
            .setNeutralButton("Later", null)
            .setOnDismissListener { callback?.run() }
            .show()
    }

    private fun openStore(activity: Activity) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (_: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
            } catch (_: ActivityNotFoundException) {
            }
        }
    }
}
