/*
 * Limits a date picker to dates from a fixed UTC-millis point on; that point is its only state and
 * the one value it parcels.
 */
@file:Suppress("ClassName")

package com.google.android.material.datepicker

import android.os.Parcel
import android.os.Parcelable

/** DateValidatorPointForward under its obfuscated name: dates from [point] (UTC millis) on are valid. */
class g_2(private val point: Long) : CalendarConstraints.DateValidator {
    /**
     * The bound is inclusive: a date equal to the point, for example 1000 against 1000, is valid.
     */
    override fun isValid(date: Long): Boolean = date >= point

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(point)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<g_2> {
            override fun createFromParcel(source: Parcel): g_2 = g_2(source.readLong())
            override fun newArray(size: Int): Array<g_2?> = arrayOfNulls(size)
        }
    }
}
