package app.parcel2

import com.google.android.material.datepicker.SingleDateSelector

/** The selected day of a single date selector (UTC millis) under its obfuscated field name; null when none. */
var SingleDateSelector.o: Long?
    get() = selection
    set(value) {
        if (value != null) setSelection(value)
    }
