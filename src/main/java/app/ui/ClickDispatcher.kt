/*
 * Routes a click to one of several handlers chosen by the integer action code, casting target to
 * the type that code expects, so a mismatched target and action throws ClassCastException on
 * click. Code 0 picks the remove-ads screen or billing from the subscription state, 1 pops the
 * back stack, and 2 resets the speed-test screen and starts a SpeedTestTask. Code 3 opens the
 * drawer, 4 dismisses a PopupWindow, and any other code dismisses a DnsPickerDialog.
 */
package app.ui

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.navigation.Navigation
import app.ads.DnsPickerDialog
import app.ads.util.CommonUtils
import pinger.gamepingbooster.antilag.R
import pinger.gamepingbooster.antilag.fragments.FragmentApps
import pinger.gamepingbooster.antilag.fragments.MainFragment

/** Shared click listener; [action] selects which handler runs for [target]. */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = target as SettingsTabFragment
                // State 1 navigates and state 2 opens billing; any other state ignores the click.
                // The state is read once per branch, so two reads can disagree.
                if (CommonUtils.getSubscriptionState() == 1) {
                    Navigation.findNavController(fragment.requireView()).navigate(R.id.action_settingsFragment_to_fragRemoveAds)
                } else if (CommonUtils.getSubscriptionState() == 2) {
                    CommonUtils.startBillingActivity(fragment.activity, null)
                }
            }
            1 -> Navigation.findNavController((target as FragmentApps).requireView()).popBackStack()
            2 -> {
                val fragment = target as SpeedTestFragment
                // Each run's jitter comes from its own pings only.
                fragment.pings.clear()
                // Hides the start button, results and average, and shows the progress area and
                // spinner while the task runs.
                fragment.binding.also {
                    it.progressContainer.visibility = View.VISIBLE
                    it.startButton.visibility = View.GONE
                    it.resultsContainer.visibility = View.GONE
                    it.spinner.visibility = View.VISIBLE
                    it.averageLayout.visibility = View.GONE
                    it.spinner.startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.rotate))
                }
                // Started after the UI reset and the ping clear, so the task begins with no pings
                // left over from earlier runs.
                SpeedTestTask(fragment).execute()
            }
            3 -> (target as MainFragment).binding.drawerLayout.open()
            4 -> (target as PopupWindow).dismiss()
            else -> (target as DnsPickerDialog).dismiss()
        }
    }
}
