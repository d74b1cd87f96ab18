/*
 * Bundles three callback roles into one class, chosen by kind. It names and decorates tabs by
 * position, maps a finished task to a fixed code, and continues a successful result with an
 * already completed task. The tab setup ignores kind.
 */
package app.mediation

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ads.render.ConfigBundle

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DispatchHolder(
    val kind: Int,
) : TabLayoutMediator.TabConfigurationStrategy,
    Continuation<Any?, Any>,
    SuccessContinuation<Any?, Any?> {
    /**
     * The task's result is never read. Kind 10 gives 403, and any other kind gives -1.
     */
    override fun then(task: Task<Any?>): Any {
        return when (kind) {
            10 -> 403
            else -> -1
        }
    }

    /**
     * Only positions 0 to 2 get a text and an icon, so any later tab stays blank.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.setText(2132017758)
                tab.setIcon(2131231749)
            }
            1 -> {
                tab.setText(2132017759)
                tab.setIcon(2131231751)
            }
            2 -> {
                tab.setText(2132017757)
                tab.setIcon(2131231747)
            }
        }
    }

    override fun then(result: Any?): Task<Any?> {
        // The cast only checks the input type. The returned task is always an already completed
        // one holding null.
        if (kind == 19) {
            result as ConfigBundle
        }
        return Tasks.forResult(null);
    }
}
