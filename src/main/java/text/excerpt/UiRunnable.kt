package text.excerpt

import app.ui.SettingsTabFragment
import apps.AppInfo
import pinger.gamepingbooster.antilag.R

/** Shows the number of launcher apps on the settings tab; runs on the UI thread. */
class UiRunnable(val kind: Int, val fragment: SettingsTabFragment, val apps: List<AppInfo>) : Runnable {
    override fun run() {
        fragment.binding.textView32.text = apps.size.toString() + " " + fragment.getString(R.string.app)
    }
}
