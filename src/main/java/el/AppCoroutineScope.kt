package el

/** The coroutine scope the app's background tasks are launched in (kotlinx.coroutines' CoroutineScope). */
typealias AppCoroutineScope = kotlinx.coroutines.CoroutineScope
