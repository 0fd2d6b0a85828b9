package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.messages.MessagesRepository
import app.network.ApiError
import base.BaseViewModel
import notifications2.MessageDetail
import org.json.JSONArray
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The message detail screen's requests (detail, read / save update, reply, attachment upload) and their results. */
class MessageViewModel : BaseViewModel() {

    val repository by lazy { MessagesRepository(this) }

    /** The message thread's last entry (GET_NOTIFICATIONS_DETAIL). */
    val messageDetailState: MutableLiveData<MessageDetail> = MutableLiveData()

    /** The uploaded attachment's reply (UPLOAD_ATTACHMENT). */
    val attachmentState: MutableLiveData<String> = MutableLiveData()

    /** The server's reply to a sent message (POST_MESSAGE_REPLY). */
    val replyState: MutableLiveData<String> = MutableLiveData()

    /** The server's reply to a save / read update (UPDATE_NOTIFICATIONS_DETAIL). */
    val saveState: MutableLiveData<String> = MutableLiveData()

    /** The message's thread, oldest entry first (GET_NOTIFICATIONS_DETAIL). */
    var thread: List<MessageDetail> = emptyList()

    /** The tag of a failed request that is sent again (a retry). */
    val errorState: MutableLiveData<String> = MutableLiveData()

    /** Marks the messages [ids] saved ([save]) or not. */
    fun saveMessages(ids: JSONArray, save: Boolean) {
        val params = hashMapOf<String, Any?>(
            "LanguageCode" to AppUtils2.getLanguageCode(),
            "UserID" to UserSession.getUserId(),
            "AccountNumber" to StringUtils.normalize(AddressStore.getServiceAddress()?.accountNumber),
            "MessageId" to ids,
            "IsSaved" to if (save) "1" else "0"
        )
        repository.requestWithOptions(baseUrl = UPDATE_URL, tag = "UPDATE_NOTIFICATIONS_DETAIL", body = params)
    }

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> {
                val data = response.data
                when (tag) {
                    "GET_NOTIFICATIONS_DETAIL" -> when (data) {
                        is MessageDetail -> messageDetailState.postValue(data.also { thread = listOf(it) })
                        is List<*> -> {
                            thread = data.filterIsInstance<MessageDetail>()
                            thread.lastOrNull()?.let { messageDetailState.postValue(it) }
                        }
                    }
                    "UPLOAD_ATTACHMENT" -> attachmentState.postValue(data?.toString() ?: "")
                    "POST_MESSAGE_REPLY" -> replyState.postValue(data?.toString() ?: "")
                    "UPDATE_NOTIFICATIONS_DETAIL" -> saveState.postValue(data?.toString() ?: "")
                }
            }
            is ErrorResponse -> {
                errorLiveData.postValue(ApiError(tag, response.message, response.code))
            }
            else -> {}
        }
    }

    companion object {
        private const val UPDATE_URL = "https://portal.example/Services/Notification/UpdateMessageDetails"
    }
}
