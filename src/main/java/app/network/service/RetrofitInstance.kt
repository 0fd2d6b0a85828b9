package app.network.service

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Builds the Retrofit instance over the app's OkHttp client; requests pass absolute URLs. */
object RetrofitInstance {
    const val BASE_URL = "https://api.utility.example/"

    @JvmStatic
    fun createRetrofitService(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            // Answers reach the callbacks on the main thread: Retrofit's default on Android, stated for any runtime.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
}
