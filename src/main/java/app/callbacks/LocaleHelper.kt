package app.callbacks

/** The app's current language code, for request bodies (same value as [AppUtils.getLanguageCode]). */
object LocaleHelper {
    @JvmStatic
    fun getLanguageCode(): String = AppUtils.getLanguageCode()
}
