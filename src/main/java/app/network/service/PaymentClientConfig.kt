package app.network.service

/** Settings of the app's HTTP client: timeouts in seconds and the size of the response cache. */
data class PaymentClientConfig(
    val connectTimeoutSeconds: Long = 60,
    val readTimeoutSeconds: Long = 60,
    val writeTimeoutSeconds: Long = 60,
    val cacheSizeBytes: Long = 10L * 1024 * 1024
)
