package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's background work runs on, under the names the callers use. */
object AppDispatchers {

    /** For blocking work: storage, network, files. */
    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val Io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    /** Work off the main thread (parsing and saving responses): the IO pool. */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO

    /** CPU work. */
    @JvmField
    val default: CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun getIo(): CoroutineDispatcher = Dispatchers.IO
}
