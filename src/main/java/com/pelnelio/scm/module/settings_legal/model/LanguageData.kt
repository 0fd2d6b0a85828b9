package com.pelnelio.scm.module.settings_legal.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/** A language the app offers: its code (e.g. "EN") and name. */
data class LanguageData(
    @SerializedName("LanguageCode") var languageCode: String = "",
    @SerializedName("LanguageName") var languageName: String = ""
) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): LanguageData =
            LanguageData(json?.optString("LanguageCode", "") ?: "", json?.optString("LanguageName", "") ?: "")
    }
}
