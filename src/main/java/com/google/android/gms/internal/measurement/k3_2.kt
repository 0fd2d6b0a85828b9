@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import app.prefs.PreferenceHelper

/** The app's list builder under its obfuscated name (not Play services'): Kotlin's arrayListOf; also its preference text lookup. */
object k3_2 {
    @JvmStatic
    fun <T> a(items: Array<out T>): ArrayList<T> = arrayListOf(*items)

    @JvmStatic
    @JvmName("aOf")
    fun <T> a(vararg items: T): ArrayList<T> = arrayListOf(*items)

    /** The text stored in the app's preferences under [key]; null when none is stored. */
    @JvmStatic
    fun m(key: String): String? = (PreferenceHelper.getPreference(key, "") as? String)?.takeIf { it.isNotEmpty() }
}
