package store

import com.pelnelio.scm.application.data.database.entities.GetUtilityData

/** Holds the utility configuration in use; storing it makes it [GetUtilityData.current]. */
object UtilityDataStore {

    /** The utility data in use, or null before it is loaded. */
    @JvmStatic
    var current: GetUtilityData?
        get() = GetUtilityData.current
        set(value) { GetUtilityData.current = value }

    @JvmStatic
    fun getUtilityData(): GetUtilityData? = current

    @JvmStatic
    fun get(): GetUtilityData? = current

    /** The utility data in use, or null (the call form of [current]). */
    @JvmStatic
    fun current(): GetUtilityData? = current

    /** Stores [data] as the utility data in use. */
    @JvmStatic
    fun save(data: GetUtilityData?) { current = data }
}
