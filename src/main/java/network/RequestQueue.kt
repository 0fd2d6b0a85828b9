package network

import android.os.Handler
import android.os.Looper
import com.android.volley.Cache
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import java.util.concurrent.PriorityBlockingQueue

/**
 * A Volley request queue whose queues and dispatchers are open to the caller: requests wait in
 * [cacheQueue] (served by [cacheDispatcher]) and [networkQueue] (served by [dispatchers]);
 * responses are delivered on the main thread.
 */
class RequestQueue(
    val cache: Cache,
    val network: Network,
    threadPoolSize: Int = DEFAULT_NETWORK_THREAD_POOL_SIZE,
) {
    val cacheQueue = PriorityBlockingQueue<Request<*>>()
    val networkQueue = PriorityBlockingQueue<Request<*>>()
    val responseDelivery: ResponseDelivery = ExecutorDelivery(Handler(Looper.getMainLooper()))
    var cacheDispatcher: CacheDispatcher? = null
    val dispatchers: Array<NetworkDispatcher?> = arrayOfNulls(threadPoolSize)

    companion object {
        /** Volley's number of network threads. */
        const val DEFAULT_NETWORK_THREAD_POOL_SIZE = 4
    }
}
