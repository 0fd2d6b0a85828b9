package store

import kotlinx.coroutines.CoroutineScope
import prefs.UpdateDates
import kotlin.coroutines.Continuation

/**
 * Whether start-up configuration item [code] must be requested again: it was never loaded, or its
 * last update ([UpdateDates]) is older than [MAX_AGE_MS]. Run with runBlocking by the splash view model.
 */
class CheckFlagUseCase(
    private val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val last = UpdateDates.time(code) ?: return true
        return System.currentTimeMillis() - last > MAX_AGE_MS
    }

    companion object {
        /** How long a loaded item stays fresh: one day. */
        const val MAX_AGE_MS = 24L * 60 * 60 * 1000
    }
}
