package app.language

import localization.ResourceStrings

/** After a language change: loads the chosen language's labels, then tells [callback] (on the main thread). */
@Suppress("FunctionName")
fun LanguageUpdateCoroutine(callback: LanguageCallback) {
    ResourceStrings.fetchDataOfSelectedLanguage { callback.onLanguageSet() }
}
