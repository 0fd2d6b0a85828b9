package config

import store.UtilityDataStore

/** The utility's settings the usage parsers branch on. */
object UtilitySettings {
    /** Whether the utility's data sets its flag (interval usage and compare); false when there is no utility data. */
    @JvmStatic
    fun hasUtilityFlag(): Boolean = UtilityDataStore.current?.isUtilityFlag == true
}
