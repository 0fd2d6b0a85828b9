@file:Suppress("ClassName")

package com.braintreepayments.api

import android.util.Log

/** The app's log helper under its obfuscated name (not Braintree's): `.j` debug, `.n` error, `.i` info. */
object k_2 {
    @JvmStatic
    fun j(tag: String?, message: String?) {
        Log.d(tag, message ?: "null")
    }

    @JvmStatic
    fun n(tag: String?, message: String?) {
        Log.e(tag, message ?: "null")
    }

    @JvmStatic
    fun i(tag: String?, message: String?) {
        Log.i(tag, message ?: "null")
    }
}
