@file:Suppress("ClassName")

package com.google.android.material.datepicker

/**
 * CalendarConstraints.Builder under its obfuscated name, as fields: `a` start, `b` end, `c` open-at
 * (UTC millis), `e` validator; `a()` builds the constraints. Unset fields keep the library defaults.
 */
class a_2 {
    var a: Long? = null
    var b: Long? = null
    var c: Long? = null
    var e: CalendarConstraints.DateValidator? = null

    fun a(): CalendarConstraints {
        val builder = CalendarConstraints.Builder()
        a?.let { builder.setStart(it) }
        b?.let { builder.setEnd(it) }
        c?.let { builder.setOpenAt(it) }
        e?.let { builder.setValidator(it) }
        return builder.build()
    }
}
