// Stand-in for the ads mediation SDK's network adapter lookup (not served by any registry): starts nothing, reaches no network.
package com.velvovik.internal.services

import android.content.Context

object h_2 {
    class Network(val name: String) {
        fun initMainFromSecondProcess(context: Context) {}
    }

    @JvmStatic
    fun c(name: String): Network = Network(name)
}
