package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** Makes the scopes one-off background jobs run in, and ends them. */
object CoroutineScopeFactory {

    /** A new scope on [dispatcher]; a failing job in it does not cancel the others. */
    @JvmStatic
    fun create(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /** Cancels [scope] and the jobs still running in it. */
    @JvmStatic
    fun cancelScope(scope: CoroutineScope?) {
        scope?.cancel()
    }
}
