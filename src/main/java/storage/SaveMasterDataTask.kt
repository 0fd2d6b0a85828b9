package storage

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background job that stores the master data entries (the parser launches it). */
class SaveMasterDataTask(
    private val items: List<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConfigStore.put("masterData", items)
    }
}
