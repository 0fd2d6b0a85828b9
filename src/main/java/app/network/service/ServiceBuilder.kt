package app.network.service

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/** Builds the app's one OkHttp client (every request of [RequestUtils] goes through it). */
object ServiceBuilder {

    @JvmStatic
    fun buildService(context: Context, config: PaymentClientConfig): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(config.writeTimeoutSeconds, TimeUnit.SECONDS)
            .cache(Cache(File(context.cacheDir, "http"), config.cacheSizeBytes))
            .build()
}
