package storage

import app.core.ParcelReader
import com.pelnelio.scm.application.data.database.entities.MobileValidationData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background job that replaces the mobile validation rules in [ParcelReader.validations] (the parser launches it). */
class SaveValidationsTask(
    private val rules: List<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(ParcelReader.validations) {
            ParcelReader.validations.clear()
            ParcelReader.validations.addAll(rules.filterIsInstance<MobileValidationData>())
        }
    }
}
