package utils

import app.callbacks.UiStrings

/** Labels looked up by name (a module id such as "ANNUAL_GOAL" names its title string). */
object LocalizedStrings {
    @JvmStatic
    fun get(key: String): String = UiStrings.get(key)
}
