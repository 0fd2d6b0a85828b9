@file:Suppress("ClassName")

package com.google.android.material.datepicker

import java.util.Calendar

/** Material's UtcDates under its obfuscated name: `a(ms)` = canonicalYearMonthDay, `d()` = getTodayCalendar. */
object i0_2 {
    @JvmStatic
    fun a(millis: Long): Long = UtcDates.canonicalYearMonthDay(millis)

    @JvmStatic
    fun d(): Calendar = UtcDates.getTodayCalendar()
}
