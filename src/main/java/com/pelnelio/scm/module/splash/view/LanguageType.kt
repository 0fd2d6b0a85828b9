package com.pelnelio.scm.module.splash.view

/** The languages the app ships labels for, by the code the server uses in its supported-language list. */
enum class LanguageType(val language: String) {
    ENGLISH("EN"),
    HINDI("HI"),
    TAMIL("TA")
}
