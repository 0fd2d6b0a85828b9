package app.settings

import com.pelnelio.scm.module.settings_legal.model.LanguageData

/** The app settings answer (GetSettings): the account's setting rows (its billing type) and the languages offered. */
class SettingsData(
    val settingItems: ArrayList<SettingItem> = ArrayList(),
    val languages: ArrayList<LanguageData> = ArrayList(),
) {
    /** One account's settings: billing type 0 pay as you go, 1 monthly billing. */
    class SettingItem(var billingType: Int = 0)
}
