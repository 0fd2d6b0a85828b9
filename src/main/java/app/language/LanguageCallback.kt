package app.language

/** Told when the chosen language's labels are ready. */
fun interface LanguageCallback {
    fun onLanguageSet()
}
