package app.messages

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.notify.NotificationRequestHandler
import network.request.BaseApiClient

/** The inbox requests (GET_NOTIFICATIONS, UPDATE_NOTIFICATIONS_DETAIL, ...); [NotificationRequestHandler] parses the replies. */
class MessagesRepository(callback: Callback) : BaseApiClient(callback) {

    override fun getApiParser(): BaseApiHandler = NotificationRequestHandler()

    /** Posts [params] to [url]; the reply comes back under [tag]. */
    fun makeNetworkRequest(url: String, tag: String, params: Map<String, Any?>) {
        requestWithOptions(url, tag, params)
    }

    /** Posts [params] to [url] with the optional [headers]; the reply comes back under [tag]. */
    fun request(url: String, tag: String, params: Map<String, Any?>, headers: Map<String, Any?>? = null) {
        requestWithOptions(baseUrl = url, tag = tag, body = params, headers = headers ?: mapOf())
    }
}
