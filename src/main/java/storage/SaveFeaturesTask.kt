package storage

import app.features.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background job that stores the feature switches the server sent (the parser launches it). */
class SaveFeaturesTask(
    private val features: List<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FeatureFlags.save(features)
    }
}
