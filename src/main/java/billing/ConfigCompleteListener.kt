/*
 * Handles the end of a remote-config fetch. It logs whether the earlier task (passed as `target`)
 * and the fetch succeeded. It then reads and logs the "sub_trial" and "sub_premium" strings, and
 * passes the fetch result to `BillingInitAction`. `TaskCompletionListener` builds it with that
 * finished task and the `RemoteConfig`.
 */
package billing

import android.util.Log
import remoteconfig.RemoteConfig
import app.billing.BillingInitAction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ConfigCompleteListener(
    val type: Int, val target: Any, val extra: Any
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // Only `TYPE_FIREBASE` has a branch, so a listener built with `TYPE_PAYMENT` does nothing.
        when (type) {
            TYPE_FIREBASE -> {
                // These casts throw `ClassCastException` if the constructor got other types.
                target as Task<*>
                extra as RemoteConfig
                val action: (Boolean) -> Unit = BillingInitAction
                if (target.isSuccessful) Log.d(
                    "MYTAG (Billing)",
                    "Defaults are set!"
                ) else Log.d("MYTAG (Billing)", "Defaults are not set!: " + target.exception)
                if (task.isSuccessful) Log.d("MYTAG (Billing)", "Fetched new config!") else Log.d(
                    "MYTAG (Billing)",
                    "Fetch failed!"
                )
                val trialSkuID = extra.getString("sub_trial")
                val fullSkuID = extra.getString("sub_premium")
                Log.d("MYTAG (Billing)", "Trial: $trialSkuID")
                Log.d("MYTAG (Billing)", "Premium: $fullSkuID")
                // Only the fetch outcome goes on; a failed `target` is logged but does not stop
                // billing setup.
                action(task.isSuccessful)
            }
        }
    }

    companion object {
        const val TYPE_PAYMENT = 0
        const val TYPE_FIREBASE = 1
    }
}
