@file:Suppress("ClassName")

package com.google.android.material.datepicker

/** CalendarConstraints.DateValidator under its obfuscated name (a parameter type). */
typealias b_2 = CalendarConstraints.DateValidator
