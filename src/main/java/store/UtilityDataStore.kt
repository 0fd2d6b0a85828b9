package store

import com.pelnelio.scm.application.data.database.entities.GetUtilityData

/** Holds the utility configuration in use; storing it makes it [GetUtilityData.current]. */
object UtilityDataStore {

    /** The utility data in use, or null before it is loaded. */
    @JvmStatic
    var current: GetUtilityData?
        get() = GetUtilityData.current
        set(value) { GetUtilityData.current = value }
}
