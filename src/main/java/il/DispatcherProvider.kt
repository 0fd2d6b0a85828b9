package il

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the app posts its screen work to. */
object DispatcherProvider {
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main
}
