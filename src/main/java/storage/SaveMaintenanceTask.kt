package storage

import app.model.MaintenanceData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background job that keeps the latest maintenance answer (the parser launches it). */
class SaveMaintenanceTask(
    private val data: MaintenanceData,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConfigStore.put("maintenance", listOf(data))
    }
}
