// Stand-in for the ads mediation SDK's shared state (not served by any registry): plain values, no network.
package com.velvovik.internal.services

import android.content.Context
import com.velvovik.internal.impl.j_2
import java.lang.ref.WeakReference

object m_2 {
    /** Debug logging. */
    @JvmField
    var m: Boolean = false

    /** Managers by id. */
    @JvmField
    val v: MutableMap<String, WeakReference<j_2>> = HashMap()

    object e {
        /** Tagged audience. */
        var c: Int = 0
    }

    class AppContext(private val context: Context) {
        fun l(): Context = context
    }

    @JvmStatic
    fun a(context: Context?): AppContext {
        requireNotNull(context) { "context is null" }
        return AppContext(context.applicationContext ?: context)
    }
}
