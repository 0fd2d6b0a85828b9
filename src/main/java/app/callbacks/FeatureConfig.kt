package app.callbacks

import store.UtilityDataStore

/** The app's feature switches and utility contact settings. */
object FeatureConfig {

    /** Whether feature [key] (a role right such as "Billing.AutoPay.EnrollButton.EditOnly") is on for this user. */
    @JvmStatic
    fun isFeatureEnabled(key: String?): Boolean = AppUtils.hasRoleAccess(key)

    /** The utility's customer support phone number ("" when unknown). */
    @JvmStatic
    fun getSupportPhone(): String = UtilityDataStore.current?.getSupportPhone().orEmpty()
}
