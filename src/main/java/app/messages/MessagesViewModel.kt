package app.messages

import androidx.lifecycle.h0_2
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.network.ApiError
import base.BaseViewModel
import notifications2.MessageListResult
import org.json.JSONArray
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The messages screen's requests: a page of a box's messages, and saving / unsaving messages. */
class MessagesViewModel : BaseViewModel() {

    val repository by lazy { MessagesRepository(this) }

    /** A page of messages (GET_NOTIFICATIONS). */
    val messagesResult: h0_2<MessageListResult> = h0_2()

    /** The server's message after an update (UPDATE_NOTIFICATIONS_DETAIL). */
    val updateResult: h0_2<String> = h0_2()

    /** Asks for page [page] (from 1) of [pageSize] messages of [channel] ("email", "text", "push") in [folder]. */
    fun fetchMessages(channel: String, folder: String, page: Int, pageSize: Int) {
        val params = baseParams()
        params["NotificationType"] = channel
        params["FolderType"] = folder
        params["PageNumber"] = page
        params["PageSize"] = pageSize
        repository.makeNetworkRequest(GET_URL, "GET_NOTIFICATIONS", params)
    }

    /** Marks the messages [ids] saved ([save]) or not. */
    fun updateSavedState(ids: JSONArray, save: Boolean) {
        val params = baseParams()
        params["MessageId"] = ids
        params["IsSaved"] = if (save) "1" else "0"
        repository.makeNetworkRequest(UPDATE_URL, "UPDATE_NOTIFICATIONS_DETAIL", params)
    }

    /** The same as [updateSavedState]. */
    fun updateNotifications(ids: JSONArray, save: Boolean) = updateSavedState(ids, save)

    private fun baseParams(): HashMap<String, Any?> = hashMapOf(
        "LanguageCode" to AppUtils2.getLanguageCode(),
        "UserID" to UserSession.getUserId(),
        "AccountNumber" to StringUtils.toRequestValue(AddressStore.getSelectedAddress()?.accountNumber),
    )

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> when (val data = response.data) {
                is MessageListResult -> messagesResult.j(data)
                is String -> if (tag == "UPDATE_NOTIFICATIONS_DETAIL") updateResult.j(data)
                else -> {}
            }
            is ErrorResponse -> errorLiveData.j(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }

    companion object {
        private const val GET_URL = "https://api.utility.example/Services/Notification/GetMessages"
        private const val UPDATE_URL = "https://api.utility.example/Services/Notification/UpdateMessageDetails"
    }
}
