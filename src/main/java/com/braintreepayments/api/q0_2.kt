@file:Suppress("ClassName")

package com.braintreepayments.api

import android.util.Log
import java.util.Locale

/** Play Core's logger under an obfuscated name (not Braintree's): messages prefixed with [a], tag "PlayCore". */
class q0_2(tag: String) {
    @JvmField
    val a: String = "UID: [${android.os.Process.myUid()}]  PID: [${android.os.Process.myPid()}] $tag"

    /** Info-level message when PlayCore logging is on. */
    fun g(format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", h(a, format, *args))
    }

    companion object {
        /** [prefix] followed by [format] filled with [args] (US locale). */
        @JvmStatic
        fun h(prefix: String, format: String, vararg args: Any?): String {
            val message = if (args.isEmpty()) format else try {
                String.format(Locale.US, format, *args)
            } catch (e: java.util.IllegalFormatException) {
                format + " " + args.joinToString(", ")
            }
            return prefix + " : " + message
        }
    }
}
