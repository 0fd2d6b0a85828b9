package app.api.tags

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import network.request.BaseApiClient

/** The profile requests' client (profile, password, rating, mail count, real-time read, sign-out); [TagRequestFactory] parses the replies. */
class NotificationRepository(callback: Callback) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = TagRequestFactory()
}
