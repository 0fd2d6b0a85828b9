package com.pelnelio.scm.module.splash.view

import app.prefs.PreferenceHelper

/** App preferences the splash screen writes: the display names of the languages the utility supports. */
object AppPref {

    private const val SUPPORTED_LANGUAGES = "com.pelnelio.scm.SUPPORTED_LANGUAGES"

    /** Stores [languages] (display names, in the server's order), comma-separated. */
    @JvmStatic
    fun setSupportedLanguages(languages: List<String>) {
        PreferenceHelper.setPreference(SUPPORTED_LANGUAGES, languages.joinToString(","))
    }
}
