/*
 * Handles taps on a settings screen, with the action code choosing the behaviour. Code 0 opens
 * Play subscription management, 1 pops the back stack and 2 shows a rating dialog. Code 3 and any
 * other code open the privacy policy page.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.Navigation
import pinger.gamepingbooster.antilag.fragments.SettingsFragment
import prefs.Prefs
import rate.my.app.RateMyApp

class SettingsClickListener(
    val fragment: SettingsFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = fragment.activity
                // A fragment that is not attached has no activity, and then the tap does nothing.
                if (activity != null) {
                    val pref = Prefs.preferences.getString("subscribed", null)
                    val url = when {
                        // With no stored sku (null or ""), or "NOT_SUPPORTED", this opens the general
                        // subscriptions page; otherwise it deep-links to that sku for this
                        // package.
                        pref.isNullOrEmpty() || pref == "NOT_SUPPORTED" -> "https://play.google.com/store/account/subscriptions"
                        else -> "https://play.google.com/store/account/subscriptions?sku=$pref&package=${activity.packageName}"
                    }
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    // Opens the page only if some app can handle the intent, so startActivity
                    // never throws ActivityNotFoundException here. Codes 3 and above make no such
                    // check.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
            }
            1 -> {
                Navigation.findNavController(fragment.requireView()).popBackStack()
            }
            2 -> {
                RateMyApp.showDialog(fragment.activity, false, null)
            }
            3 -> {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy")))
            }
            else -> {
                // Same intent and outcome as code 3, so any code other than 0 to 3 opens the
                // privacy policy.
                Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy")).apply {
                    fragment.startActivity(this)
                }
            }
        }
    }
}
