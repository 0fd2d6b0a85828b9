package app.messages

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.notify.NotificationRequestHandler
import network.request.BaseApiClient

/** The inbox requests (GET_NOTIFICATIONS, UPDATE_NOTIFICATIONS_DETAIL, ...); [NotificationRequestHandler] parses the replies. */
class MessagesRepository(callback: Callback) : BaseApiClient(callback) {

    override fun getApiParser(): BaseApiHandler = NotificationRequestHandler()
}
