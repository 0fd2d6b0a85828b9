package common

import app.prefs.RightsCache
import kotlinx.coroutines.CoroutineScope
import storage.ConfigStore
import kotlin.coroutines.Continuation

/** Background job that keeps the guest roles the server sent: in the rights cache and the "roles" group of ConfigStore. */
class RoleSaveTask(
    private val roles: List<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(RightsCache.items) {
            RightsCache.items.clear()
            RightsCache.items.addAll(roles)
        }
        ConfigStore.put("roles", roles)
    }
}
