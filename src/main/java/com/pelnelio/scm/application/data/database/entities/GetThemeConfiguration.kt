package com.pelnelio.scm.application.data.database.entities

/** One theme colour of the utility's configuration: its key and colour value (e.g. "#0A5BA6"). */
data class GetThemeConfiguration(
    var colorKey: String = "",
    var colorValue: String = ""
)
