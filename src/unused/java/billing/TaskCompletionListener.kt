package billing

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import config.ConfigStore
import java.util.concurrent.ScheduledFuture

// Moved from src/main/java/billing/TaskCompletionListener.kt: members no app code reaches, which do not compile here.
class TaskCompletionListener {
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            TYPE_INTENT -> IntentDispatcher.dispatch(payload as Intent)
            TYPE_SHOW_PREMIUM -> (payload as PendingRequest).completion.trySetResult(null)
        }
    }
}
