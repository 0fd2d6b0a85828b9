package app.network.service

import retrofit2.Call
import java.util.concurrent.ConcurrentHashMap

/** The requests in flight, by tag (so a screen can cancel one). */
object RequestRegistry {
    @JvmStatic
    val calls: MutableMap<String, Call<*>> = ConcurrentHashMap()
}
