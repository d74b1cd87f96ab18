/*
 * Runs one of nineteen deferred actions chosen by the integer kind, casting target to the type
 * each branch expects. Each instance therefore does a single job, and a wrong target type fails
 * only when run is called. The secondary constructors fix the kind themselves: billing params give
 * 5, a web content object is wrapped weakly for 7, and an ItemRegistry gives 18, which reaches the
 * else branch. Kinds 12 and 13 loop, so they hold their thread until the task runner is drained or
 * the thread is interrupted.
 */
package ui.animation

import app.dispatch2.PlaybackManager
import callbacks.PendingCallback
import com.android.billingclient.api.A_2
import com.android.billingclient.api.w_2
import com.android.billingclient.api.y
import com.velvovik.adapters.exchange.d_2
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.h_2
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.i_2
import com.velvovik.internal.consent.zv
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import concurrent.TaskRunner
import core.ChainedContinuation
import core.ReferenceCleaner
import flow.CompletionContinuation
import handlers.PendingHandler
import listeners.PendingListener
import logging.TaskLog
import model.Source
import player.MediaPlayerHandle
import refs.TrackedReference
import registry.ItemRegistry
import relay.Relay
import remote.UpdateScheduler
import service.RemoteServiceConnection
import support.ResultCallbacks
import support.TaskSource
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.core.view.ViewCompat
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/** Runnable whose [kind] selects the deferred action performed on [target]. */
class DispatchTask(val target: Any, val kind: Int) : Runnable {

    /**
     * The ResultCallbacks argument is not stored; kind 5 reports through the static
     * ResultCallbacks.deliver instead.
     */
    constructor(params: com.android.billingclient.api.b, unused: ResultCallbacks) : this(params, 5)

    /**
     * Kind 7 reads this reference back as a WebView, so the content must be one. If it has been
     * collected by then, the branch logs instead of destroying.
     */
    constructor (content: com.velvovik.adapters.exchange.rendering.views.webview.i_2) : this(WeakReference(content), 7)

    /**
     * The owner is not kept; only the registry is, and its items list is cleared when this runs.
     */
    constructor(owner: Source, registry: ItemRegistry) : this(registry, 18)

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = target as SettleTracker
                // isPosted is cleared first so that postSettle, or the inline repost in kind 9,
                // can schedule this runnable again.
                tracker.isPosted = false
                val dragHelper = (tracker.behavior as BottomSheetBehavior<*>).Q
                // While the drag helper is still settling, the tracker reposts itself with the
                // same target state. When there is no helper or settling has stopped, the state is
                // applied only if O equals 2.
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    val behavior = tracker.behavior as BottomSheetBehavior<*>
                    if (behavior.O == 2) {
                        behavior.j(tracker.targetState)
                    }
                } else {
                    tracker.postSettle(tracker.targetState)
                }
            }

            1 -> {
                val connector = target as UpdateScheduler
                // Nothing happens at all while the scheduler is inactive.
                if (connector.isActive()) {
                    val providerConfig = connector.metadata.read()
                    val time = Date(connector.clock.currentTimeMillis())
                    // Before the stored backoff end time, the work is deferred through retryLater
                    // instead of starting.
                    if (time.before(providerConfig.backoffEndTime)) {
                        connector.retryLater()
                    } else {
                        val source = connector.taskSource as TaskSource
                        val firstTask = source.primaryTask()
                        val secondTask = source.secondaryTask()
                        val executor = connector.executor
                        // whenAllComplete succeeds once both source tasks finish, even if either
                        // fails. ChainedContinuation then sees both outcomes on the scheduler's
                        // executor.
                        val chainedTask = Tasks.whenAllComplete(
                            firstTask,
                            secondTask
                        ).continueWithTask(executor,
                            ChainedContinuation(2, connector, firstTask, secondTask)
                        )
                        // A second whenAllComplete wraps the chain, so CompletionContinuation runs
                        // whether the chain succeeded or failed.
                        Tasks.whenAllComplete(chainedTask)
                            .continueWith(executor, CompletionContinuation(7, connector, chainedTask))
                    }
                }
            }

            2 -> {
                (target as Relay).delegate.fire()
            }

            3 -> {
                val manager = target as RemoteServiceConnection
                // Binding runs under manager.lock. A null context skips the bind silently, and
                // BIND_AUTO_CREATE starts the named service if it is not already running.
                synchronized(manager.lock) {
                    val intent = Intent()
                    intent.setClassName(manager.servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    manager.context?.bindService(intent, manager, Context.BIND_AUTO_CREATE)
                }
            }

            4 -> {
                val query = target as w_2
                query.f.a = 0
                query.f.g = null
                val result = A_2.m
                // The same A_2.m result is first passed to f.k and then to d, after f's fields a
                // and g are reset.
                query.f.k(y.a(24, 6, result))
                query.d(result)
            }

            5 -> {
                val query = target as com.android.billingclient.api.b
                val result = A_2.m
                query.k(y.a(24, 3, result))
                ResultCallbacks.deliver(result)
            }

            6 -> {
                val request = target as com.bumptech.glide.j_2
                val requestBuilder = request.d
                requestBuilder.e(request)
            }

            7 -> {
                // A cleared reference is only logged; destroy is called only on a WebView that is
                // still reachable.
                val view = (target as WeakReference<*>).get() as WebView?
                if (view == null) {
                    d_2.a(3, "e\$a", "Unable to execute destroy on WebView. WebView is null.")
                } else {
                    view.destroy()
                }
            }

            8 -> {
                val tool = target as i_2
                // Each view in a either waits for layout or counts e down. The runnable c runs
                // once, when e reaches 0, and is then dropped; with e at 2 and two already sized
                // views, c runs after the second.
                for (view in tool.a) {
                    val isTwoPartInvocation = (view is com.velvovik.adapters.exchange.rendering.views.webview.d_2
                            && view.getMraidWebView() != null
                            && "twopart" == view.getMraidWebView().getJSName())

                    // A view is treated as not yet measured only when its height and width are
                    // both at most 0, d is false, and it is not a WebView whose JS name is
                    // "twopart".
                    if ((view.height <= 0 && view.width <= 0 && !tool.d && !isTwoPartInvocation)) {
                        d_2.a(3, "h", "Create listener for: ${view.javaClass.simpleName}")
                        // Wait for the view to be laid out before reading its size.
                        val observer = view.viewTreeObserver
                        observer.addOnPreDrawListener(h_2(this, view))
                    } else {
                        // Views that already have a size, or that are exempt, count as measured
                        // right away.
                        tool.e--
                        if (tool.e == 0) {
                            if (tool.c != null) {
                                tool.c!!.run()
                                tool.c = null
                            }
                        }
                        d_2.a(3, "h", "Get known metrics for: "
                                + view.javaClass.simpleName
                                + ", h: "
                                + view.height
                                + ", w: "
                                + view.width
                        )
                    }
                }
            }

            9 -> {
                val tracker = target as SettleTracker
                tracker.isPosted = false
                val callback = tracker.behavior as zv
                val dragHelper = callback.x
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    // With no helper or with settling finished, the target state is applied only
                    // when w equals 2, mirroring kind 0.
                    if (callback.w == 2) {
                        callback.j(tracker.targetState)
                    }
                } else {
                    val newTopOffset = tracker.targetState
                    // If E or the object it refers to is gone, settling simply stops and nothing
                    // is reposted.
                    if (callback.E != null && callback.E.get() != null) {
                        tracker.targetState = newTopOffset
                        if (!tracker.isPosted) {
                            // postOnAnimation runs the settle runnable on the next animation
                            // frame; isPosted prevents a second pending post.
                            ViewCompat.postOnAnimation(callback.E.get() as View, tracker.settleRunnable as DispatchTask)
                            tracker.isPosted = true
                        }
                    }
                }
            }

            10 -> {
                val view = target as MediaView
                // Rebuilds the media view's API from scratch. Children are removed and the old
                // component API is dropped, then a new one is created by the dynamic loader for
                // the original context, attached, and initialized with the saved constructor
                // params.
                view.removeAllViews()
                view.mAdComponentViewApi = null
                view.mMediaViewApi = DynamicLoaderFactory
                    .makeLoader(view.mConstructorParams.context)
                    .createMediaViewApi()
                view.attachAdComponentViewApi(view.mMediaViewApi)
                view.mMediaViewApi.initialize(view.mConstructorParams, view)
            }

            11 -> {
                val view = (target as TextInputLayout).d_4.i
                // jumpDrawablesToCurrentState follows the click so the resulting drawable state
                // shows without a transition animation.
                view.performClick()
                view.jumpDrawablesToCurrentState()
            }

            12 -> while (true) {
                val manager = target as TaskRunner
                // Tasks are taken under the runner's lock one at a time; a null from nextTask ends
                // run.
                val task = synchronized(manager) { manager.nextTask() } ?: return

                val queue = task.queue!!
                // Timing is taken only when FINE logging is on; otherwise -1 marks the start time
                // as unused.
                val logIt: Boolean = TaskRunner.logger.isLoggable(Level.FINE)
                val lastExecutionTime: Long
                if (logIt) {
                    lastExecutionTime = System.nanoTime()
                    TaskLog.log(task, queue, "starting")
                } else {
                    lastExecutionTime = -1L
                }
                try {
                    TaskRunner.runTask(manager, task)
                } catch (e: Throwable) {
                    // After a failure, this runnable is resubmitted so another thread keeps
                    // draining the runner. The throwable is then rethrown, which ends this loop,
                    // and the failure is logged in finally.
                    try {
                        // Keep the worker running before the failure propagates
                        (manager.backend.executor as ThreadPoolExecutor).execute(this)
                        throw e
                    } finally {
                        if (logIt) {
                            TaskLog.log(task, queue, TaskLog.formatDuration(System.nanoTime() - lastExecutionTime).toString() + "failed a run in ")
                        }
                    }
                }
                if (logIt) {
                    TaskLog.log(task, queue, TaskLog.formatDuration(System.nanoTime() - lastExecutionTime).toString() + "finished run in ")
                }
            }

            13 -> {
                val referenceQueueWatch = target as ReferenceCleaner
                // This task runs until its thread is interrupted; it then restores the interrupt
                // flag and returns.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, and each one is
                            // passed to clear.
                            referenceQueueWatch.clear((referenceQueueWatch.queue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            14 -> {
                // Kinds 14, 15 and 17 each just complete their pending object with null.
                val callback = target as PendingCallback
                callback.complete(null)
            }

            15 -> {
                val handler = target as PendingHandler
                handler.complete(null)
            }

            16 -> {
                val tasker = target as PlaybackManager
                // Every slot is stopped. Slots that have a renderer are also detached from their
                // view and lose both renderer and source, all before the shared player is
                // released.
                for (task in tasker.slots) {
                    task.stop(true)

                    // Stop current
                    val mediaInterface = task.renderer
                    if (mediaInterface != null) {
                        mediaInterface.detach(task.view)
                        task.renderer = null
                        task.source = null
                    }
                }

                // Release the player
                (tasker.playerHolder.d_4 as MediaPlayerHandle?)?.release()
                // d_4 and f are cleared after release; with d_4 null, the release call above does
                // nothing on a later run.
                tasker.playerHolder.d_4 = null
                tasker.playerHolder.f = null
            }

            17 -> {
                val listener = target as PendingListener
                listener.complete(null)
            }

            else -> ((target as ItemRegistry).items as ArrayList<*>).clear()
        }
    }
}
