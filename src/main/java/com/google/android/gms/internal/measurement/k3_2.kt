@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

/** The app's list builder under its obfuscated name (not Play services'): Kotlin's arrayListOf. */
object k3_2 {
    @JvmStatic
    fun <T> a(items: Array<out T>): ArrayList<T> = arrayListOf(*items)

    @JvmStatic
    @JvmName("aOf")
    fun <T> a(vararg items: T): ArrayList<T> = arrayListOf(*items)
}
