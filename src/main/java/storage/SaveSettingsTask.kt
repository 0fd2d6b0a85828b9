package storage

import com.pelnelio.scm.application.data.database.entities.GetUtilityData
import kotlinx.coroutines.CoroutineScope
import store.UtilityDataStore
import kotlin.coroutines.Continuation

/** Background job that stores the "settings" group of the start-up configuration (the parser launches it); the utility data in use comes from it. */
class SaveSettingsTask(
    private val items: List<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConfigStore.put("settings", items)
        UtilityDataStore.current = GetUtilityData.fromSettings(items)
    }
}
