package network

import com.android.volley.Cache
import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import java.util.concurrent.BlockingQueue

/** Volley's network thread; setting [quit] asks it to stop after the current request. */
class NetworkDispatcher(
    queue: BlockingQueue<Request<*>>,
    network: Network,
    cache: Cache,
    delivery: ResponseDelivery,
) : com.android.volley.NetworkDispatcher(queue, network, cache, delivery) {
    /** True once the dispatcher was told to stop. */
    var quit: Boolean = false
        set(value) {
            field = value
            if (value) quit()
        }
}
