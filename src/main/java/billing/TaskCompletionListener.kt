/*
 * Reacts to a finished task in one of two ways. With `TYPE_CANCEL` it cancels a scheduled future.
 * Otherwise it starts a remote-config fetch whose result `ConfigCompleteListener` handles.
 */
package billing

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import remoteconfig.RemoteConfig
import java.util.concurrent.ScheduledFuture

class TaskCompletionListener(
    val payload: Any, val type: Int
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            // `false` lets a run already in progress finish and only stops runs that have not
            // started yet.
            TYPE_CANCEL -> (payload as ScheduledFuture<*>).cancel(false)
            else -> {
                val remoteConfig = payload as RemoteConfig
                remoteConfig.fetch()
                    .addOnCompleteListener(ConfigCompleteListener(ConfigCompleteListener.TYPE_FIREBASE, task, remoteConfig))
            }
        }
    }

    companion object {
        const val TYPE_INTENT = 0
        const val TYPE_SHOW_PREMIUM = 1
        const val TYPE_CANCEL = 2
    }
}
