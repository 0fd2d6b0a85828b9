package common

import kotlinx.coroutines.CoroutineScope
import storage.ConfigStore
import kotlin.coroutines.Continuation

/** Background job that keeps the user rows of a login answer (its "Table") in the "login" group of ConfigStore. */
class LoginDataSaveTask(
    private val rows: List<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ConfigStore.put("login", rows)
    }
}
