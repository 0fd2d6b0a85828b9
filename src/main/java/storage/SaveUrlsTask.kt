package storage

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background job that stores the "urls" group of the start-up configuration (the parser launches it). */
class SaveUrlsTask(
    private val items: List<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConfigStore.put("urls", items)
    }
}
