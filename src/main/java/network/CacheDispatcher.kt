package network

import com.android.volley.Cache
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import java.util.concurrent.BlockingQueue

/** Volley's cache thread: serves requests from the cache, passing misses to the network queue. */
class CacheDispatcher(
    cacheQueue: BlockingQueue<Request<*>>,
    networkQueue: BlockingQueue<Request<*>>,
    cache: Cache,
    delivery: ResponseDelivery,
) : com.android.volley.CacheDispatcher(cacheQueue, networkQueue, cache, delivery)
