@file:Suppress("ClassName")

package com.google.android.material.datepicker

/** SingleDateSelector under its obfuscated name: `o` = the selection, `b()` = the selected days. */
class g0_2 : SingleDateSelector() {
    var o: Long?
        get() = selection
        set(value) = setSelection(value)

    fun b(): Collection<Long> = selectedDays
}
