@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

/**
 * The app's analytics names under their obfuscated name (not Play services'): `.d(code)` names a
 * configuration data set by its update code; `.c`/`.b` make a user-behaviour event's name and detail
 * from an action type written `Verb_Element_Action` (e.g. `Click_RemoveButton_RemovePaymentMethod`).
 */
object f3_2 {
    /** Name of the configuration data set saved under an update code (the splash/login flags). */
    @JvmStatic
    fun d(code: String): String = when (code) {
        "1" -> "Maintenance"
        "3" -> "All URL Info"
        "4" -> "Feature Hide Show"
        "6" -> "Mobile Validation"
        "8" -> "Multilingual"
        "10" -> "Supported Languages"
        else -> code
    }

    /** Event name: the replacement when given, else the verb and element ("Click Remove Button"). */
    @JvmStatic
    fun c(actionType: String, replace: String): String {
        if (replace.isNotBlank()) return replace.trim()
        val parts = actionType.split('_').filter { it.isNotEmpty() }
        return words(parts.take(2))
    }

    /** Event detail: the replacement when given, else the action part ("Remove Payment Method"). */
    @JvmStatic
    fun b(actionType: String, replace: String): String {
        if (replace.isNotBlank()) return replace.trim()
        val parts = actionType.split('_').filter { it.isNotEmpty() }
        return words(if (parts.size > 2) parts.drop(2) else parts)
    }

    /** Splits camel-case parts into words joined by spaces. */
    private fun words(parts: List<String>): String =
        parts.joinToString(" ") { it.replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), " ") }
}
