package ze

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.parser2.ResponseParserFunction
import network.request.BaseApiClient
import response.ApiResponse

/** The guest-user requests' client (guest list, invite, update, revoke, resend, accounts, roles). */
class ApiService(callback: Callback) : BaseApiClient(callback) {

    override fun getApiParser(): BaseApiHandler = GuestUserRequestHandler()

    /** Reads the guest-user answers with the app's response parsers, by tag. */
    class GuestUserRequestHandler : BaseApiHandler() {
        override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse {
            val kind = when (tag) {
                "GET_GUEST_USERS_TAG" -> 7
                "INVITE_GUEST_USER" -> 8
                "UPDATE_GUEST_USER_TAG" -> 9
                "REVOKE_GUEST_USER" -> 10
                "RESEND_INVITATION" -> 11
                "ACCOUNT_LIST" -> 13
                "USER_ROLE" -> 14
                else -> return errorFromBody(code, body)
            }
            return read(body, code, ResponseParserFunction(this, kind))
        }
    }
}
