// Stand-in for the ads mediation SDK's mediation manager (not served by any registry): shows no ads, reaches no network, never finishes initializing.
package com.velvovik.internal.impl

import adkit.AdsManager
import com.velvovik.internal.services.m_2
import java.lang.ref.WeakReference

class j_2(builder: h_2) : AdsManager() {
    val id: String = builder.c
    val formats: Int = builder.d
    /** Initialized. */
    var f: Boolean = false
    val h = Listeners()

    class Listeners {
        val listeners: MutableList<Any> = ArrayList()

        fun h(listener: Any) {
            listeners.add(listener)
        }
    }

    init {
        builder.b?.let { h.h(it) }
        m_2.v[id] = WeakReference(this)
    }

    /** Init error, null when none. */
    fun i(): String? = null
}
