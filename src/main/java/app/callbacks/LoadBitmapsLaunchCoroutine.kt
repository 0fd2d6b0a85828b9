/*
 * Runs loadBitmapsCoroutine on Dispatchers.IO so its blocking downloads stay off the caller's
 * thread.
 */
package app.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadBitmapsLaunchCoroutine( that: ItemGroup, scope: CoroutineScope)  = withContext(Dispatchers.IO) {
    loadBitmapsCoroutine(that, scope)
}
