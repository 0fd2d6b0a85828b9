@file:Suppress("ClassName")

package com.google.android.material.datepicker

/**
 * MaterialDatePicker.Builder under its obfuscated name, as fields over a date selector: `a` theme
 * resource, `b` calendar constraints, `c` title resource, `d` title text, `e` selection.
 */
class u_2(val selector: DateSelector<*>) {
    var a: Int = 0
    lateinit var b: CalendarConstraints
    var c: Int = 0
    var d: CharSequence? = null
    var e: Long? = null
}
