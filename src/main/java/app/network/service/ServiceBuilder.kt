package app.network.service

import android.content.Context
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/** Builds the app's one OkHttp client (every request of [RequestUtils] goes through it). */
object ServiceBuilder {

    /** Java system property naming a local backend (e.g. `http://127.0.0.1:8080`). */
    const val BACKEND_PROPERTY = "app.backend"

    /** Environment variable read when [BACKEND_PROPERTY] is absent. */
    const val BACKEND_ENV = "APP_BACKEND"

    @JvmStatic
    fun buildService(context: Context, config: PaymentClientConfig): OkHttpClient =
        newClientBuilder()
            .connectTimeout(config.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(config.writeTimeoutSeconds, TimeUnit.SECONDS)
            .cache(Cache(File(context.cacheDir, "http"), config.cacheSizeBytes))
            .build()

    /** A client builder that sends requests to the local backend when one is set ([backendAddress]). */
    @JvmStatic
    fun newClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        backendAddress()?.let { builder.addInterceptor(BackendRewrite(it)) }
        return builder
    }

    /**
     * The local backend: the system property [BACKEND_PROPERTY], else the environment variable
     * [BACKEND_ENV]; null when neither is set (or not an http(s) address), so URLs stand as written.
     */
    @JvmStatic
    fun backendAddress(): HttpUrl? {
        val value = System.getProperty(BACKEND_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: System.getenv(BACKEND_ENV)?.takeIf { it.isNotBlank() }
            ?: return null
        return value.trim().toHttpUrlOrNull()
    }

    /** [url] for a direct connection: on the local backend when one is set (scheme, host and port replaced, path and query kept), else as written. */
    @JvmStatic
    fun backendUrl(url: String): String {
        val backend = backendAddress() ?: return url
        return url.toHttpUrlOrNull()?.newBuilder()?.scheme(backend.scheme)?.host(backend.host)?.port(backend.port)?.build()?.toString() ?: url
    }

    /** Rewrites each request's scheme, host and port to [backend]'s, keeping path and query. */
    class BackendRewrite(private val backend: HttpUrl) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val url = request.url.newBuilder()
                .scheme(backend.scheme)
                .host(backend.host)
                .port(backend.port)
                .build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }
}
