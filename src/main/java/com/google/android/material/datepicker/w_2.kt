@file:Suppress("ClassName")

package com.google.android.material.datepicker

/** MaterialPickerOnPositiveButtonClickListener<Long> under its obfuscated name (callers pass the library type). */
typealias w_2 = MaterialPickerOnPositiveButtonClickListener<Long>
