package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar

/** A month and year picker: two wheels, the month (0 = January) and the year, limited to a range ending this month. */
class MonthPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val monthWheel = NumberPicker(context)
    private val yearWheel = NumberPicker(context)

    // The selectable range, as year * 12 + month (both ends included).
    private var firstMonth = Int.MIN_VALUE
    private var lastMonth = Int.MAX_VALUE

    init {
        orientation = HORIZONTAL
        monthWheel.minValue = 0
        monthWheel.maxValue = 11
        monthWheel.displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12).map { it ?: "" }.toTypedArray()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        yearWheel.minValue = year - 100
        yearWheel.maxValue = year
        yearWheel.value = year
        monthWheel.value = Calendar.getInstance().get(Calendar.MONTH)
        addView(monthWheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(yearWheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        monthWheel.setOnValueChangedListener { _, _, _ -> clamp() }
        yearWheel.setOnValueChangedListener { _, _, _ -> clamp() }
    }

    /** The picked month, 0 for January. */
    val activatedMonth: Int get() = monthWheel.value

    /** The picked year. */
    val activatedYear: Int get() = yearWheel.value

    /** Picks [month] (0 for January, as Calendar.MONTH gives it). */
    fun setActivatedMonth(month: Int) {
        monthWheel.value = month.coerceIn(0, 11)
        clamp()
    }

    /** Picks [year], kept within the year wheel's range. */
    fun setActivatedYear(year: Int) {
        yearWheel.value = year.coerceIn(yearWheel.minValue, yearWheel.maxValue)
        clamp()
    }

    /** Limits the choice to the [gap] months before this month and this month itself. */
    fun setMonthRangeWithGap(gap: Int) {
        val now = Calendar.getInstance()
        lastMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)
        firstMonth = lastMonth - gap
        yearWheel.minValue = firstMonth / 12
        yearWheel.maxValue = lastMonth / 12
        clamp()
    }

    // Moves the pick back inside the range when it fell outside.
    private fun clamp() {
        val picked = yearWheel.value * 12 + monthWheel.value
        val kept = picked.coerceIn(firstMonth, lastMonth)
        if (kept != picked) {
            yearWheel.value = kept / 12
            monthWheel.value = kept % 12
        }
    }
}
