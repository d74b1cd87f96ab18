/*
 * Sets up shared threading: handlers on the main looper and on a started HandlerThread named
 * CASHandler, plus a four-thread pool. runOnMainWithTimeout runs a Callable on the main thread and
 * waits, while post and postDelayed hand work to the background handler.
 */
package com.velvovik.sdk.base

import android.os.HandlerThread
import android.os.Looper
import com.android.billingclient.api.u
import com.velvovik.internal.impl.LooperHandler
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

public object ThreadHelper {

    @JvmField
    public val mainHandler: LooperHandler
    @JvmField
    public val backgroundHandler: LooperHandler
    @JvmField
    public val executor: ThreadPoolExecutor

    init {
        val handlerThread = HandlerThread("CASHandler")
        val mainThread = Looper.getMainLooper()
        mainHandler = LooperHandler(mainThread)

        // Core and maximum are both 4 with an unbounded queue, so extra tasks wait rather than add
        // threads; allowCoreThreadTimeOut lets even these end after 5 idle seconds.
        executor = ThreadPoolExecutor(4, 4, 5, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(), u(1))
        executor.allowCoreThreadTimeOut(true)

        handlerThread.start()
        val loop = handlerThread.looper
        backgroundHandler = LooperHandler(loop)
    }


    @JvmStatic
    @Throws(Exception::class)
    public fun runOnMainWithTimeout(timeout: Long, callable: Callable<*>) {
        // On the main thread the callable runs directly, since blocking there would stall the
        // looper meant to run it. Elsewhere a timeout of 0 waits without limit and any other value
        // counts seconds. Callable exceptions arrive wrapped in ExecutionException, and the result
        // is dropped.
        val currentThread = Looper.myLooper()
        if (mainHandler.looper == currentThread) {
            callable.call()
        } else {
            val task = FutureTask(callable)
            mainHandler.post(task)
            if (timeout == 0L) {
                task.get()
            } else {
                task.get(timeout, TimeUnit.SECONDS)
            }
        }
    }

    @JvmStatic
    public fun postDelayed(delayMillis: Int, action: Runnable): DelayedTask {
        return backgroundHandler.schedule(delayMillis, action)
    }

    @JvmStatic
    public fun post(action: Runnable) {
        backgroundHandler.post(action)
    }
}
