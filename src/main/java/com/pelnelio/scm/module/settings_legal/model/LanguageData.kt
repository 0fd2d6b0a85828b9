package com.pelnelio.scm.module.settings_legal.model

import org.json.JSONObject

/** A language the app can be shown in: its code (e.g. "EN") and its name. */
data class LanguageData(
    var code: String = "",
    var name: String = "",
) {
    fun getLanguageCode(): String = code

    fun getLanguageName(): String = name

    companion object {
        /** Reads one entry of the server's language list. */
        @JvmStatic
        fun parse(json: JSONObject?): LanguageData =
            LanguageData(json?.optString("LanguageCode").orEmpty(), json?.optString("LanguageName").orEmpty())
    }
}
