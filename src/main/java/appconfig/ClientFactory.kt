package appconfig

import app.network.callback.Callback
import app.network.response.ApiClient

/**
 * Builds one of AppConfigViewModel's API clients for [callback] (kind 2 primary, 1 secondary, 0 BFF); each is
 * its own [ApiClient], built on first use through LazyProvider.
 */
class ClientFactory(private val callback: Callback, private val kind: Int) : () -> ApiClient {
    override fun invoke(): ApiClient = ApiClient(callback)
}
