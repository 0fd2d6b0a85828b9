package utils

import app.callbacks.AppUtils2

/** The user's language for requests. */
object LocaleUtils {

    /** The chosen language's code (as [AppUtils2.getLanguageCode]). */
    @JvmStatic
    fun getLanguageCode(): String = AppUtils2.getLanguageCode()
}
