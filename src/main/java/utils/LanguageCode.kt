package utils

import app.callbacks.AppUtils

/** The app's current language code, for request bodies (same value as [AppUtils.getLanguageCode]). */
fun getLanguageCode(): String = AppUtils.getLanguageCode()
