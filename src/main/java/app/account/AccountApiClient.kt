/*
 * Sends two account requests through the inherited requestWithOptions. Each request carries a tag,
 * and the parser from apiProvider, which getApiParser returns, uses that tag to pick how the
 * response is decoded.
 */
package app.account

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import common.LazyProvider
import network.request.BaseApiClient

class AccountApiClient(callback: Callback) : BaseApiClient(callback) {

    val apiProvider = LazyProvider(AccountConfig.INSTANCE)

    override fun getApiParser(): BaseApiHandler = apiProvider.get() as BaseApiHandler

    fun fetchUserId() {
        requestWithOptions(baseUrl = "https://api.portal.example/API/UserLogin/GetId", tag = "USERLOGIN_GETID")
    }

    fun fetchUserSettings(userId: String) {
        val body = HashMap<String, String?>().apply {
            put("UserID", userId)
        }
        // Responses are routed by tag, so this settings response is decoded by the
        // GET_ACCOUNT_ADDRESS_TAG branch of the parser.
        requestWithOptions(baseUrl = "https://api.portal.example/API/UserLogin/GetUserSetting", tag = "GET_ACCOUNT_ADDRESS_TAG", body = body)
    }
}
