// Stand-in for the ads mediation SDK's manager builder (not served by any registry): plain fields.
package com.velvovik.internal.impl

import adkit.FlowOptions
import com.velvovik.internal.services.m_2

class h_2 {
    var a: m_2.AppContext? = null
    /** Init listener. */
    var b: Any? = null
    /** CAS id. */
    var c: String = ""
    /** Format flags. */
    var d: Int = 0
    var f: FlowOptions? = null
}
