package billing

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import config.ConfigStore
import java.util.concurrent.ScheduledFuture

class TaskCompletionListener(
    val payload: Any, val type: Int
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // type decides how payload is cast, so a mismatched pair throws ClassCastException.
        when (type) {
            TYPE_INTENT -> IntentDispatcher.dispatch(payload as Intent)
            TYPE_SHOW_PREMIUM -> (payload as PendingRequest).completion.trySetResult(null)
            TYPE_CANCEL -> (payload as ScheduledFuture<*>).cancel(false)
            else -> {
                val b = payload as ConfigStore
                // This finished task is passed on as target so the next listener can log its
                // outcome.
                b.fetch()
                    .addOnCompleteListener(ConfigCompleteListener(ConfigCompleteListener.TYPE_FIREBASE, task, b))
            }
        }
    }

    companion object {
        const val TYPE_INTENT = 0
        const val TYPE_SHOW_PREMIUM = 1
        const val TYPE_CANCEL = 2
    }
}
