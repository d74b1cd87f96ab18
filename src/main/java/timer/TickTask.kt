package timer

import android.widget.TextView
import app.billing.FeaturesDialog

/** One second of the features dialog's countdown: shows the time left as HH:MM:SS and ticks again. */
class TickTask(val kind: Int, val dialog: FeaturesDialog, val view: TextView) : Runnable {
    override fun run() {
        if (dialog.timeoutSeconds <= 0) return
        dialog.timeoutSeconds -= 1
        val left = dialog.timeoutSeconds
        view.text = String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
        dialog.handler.postDelayed(this, 1000L)
    }
}
