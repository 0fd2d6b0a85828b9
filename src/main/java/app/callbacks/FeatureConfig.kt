package app.callbacks

import store.UtilityDataStore

/** The utility's contact settings. */
object FeatureConfig {

    /** The utility's customer support phone number ("" when unknown). */
    @JvmStatic
    fun getSupportPhone(): String = UtilityDataStore.current?.getSupportPhone().orEmpty()
}
