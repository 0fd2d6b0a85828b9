package app.callbacks

import com.pelnelio.scm.module.settings_legal.model.LanguageData

/** The languages the utility offers, as the last SUPPORTED_LANGUAGES answer listed them (in its order). */
object LanguageCache {
    @JvmField
    val languages: MutableList<LanguageData?> = ArrayList()
}
