package app.messages

import androidx.lifecycle.MutableLiveData
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.network.ApiError
import base.BaseViewModel
import notifications2.FilterOption
import notifications2.MessageData
import notifications2.MessageListResult
import notifications2.MessagesResponse
import org.json.JSONArray
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The messages screen's requests: the inbox categories, a page of a box's messages, and saving / trashing messages. */
class MessagesViewModel : BaseViewModel() {

    val repository by lazy { MessagesRepository(this) }

    /** The inbox categories (GET_INBOX_CATEGORIES). */
    val categoriesResult: MutableLiveData<ArrayList<FilterOption>> = MutableLiveData()

    /** A page of messages (GET_NOTIFICATIONS), with whether more follow. */
    val messagesResult: MutableLiveData<MessagesResponse> = MutableLiveData()

    /** The server's message after an update (UPDATE_NOTIFICATIONS_DETAIL). */
    val updateResult: MutableLiveData<String> = MutableLiveData()

    /** The first message of the page asked for: the messages loaded before it. */
    private var firstIndex = 0

    fun fetchCategories() {
        repository.requestWithOptions(URL + "GetMessageCategories", "GET_INBOX_CATEGORIES", baseParams())
    }

    /**
     * Asks for page [page] (from 1) of [pageSize] messages of [channel] ("email", "text", "push") in [folder], of the
     * categories [categoryIds] (all when empty or 0) and the [period] (1 week, 2 month, 3 year, else all time).
     */
    fun fetchMessages(channel: String, folder: String, page: Int, pageSize: Int, categoryIds: List<Int>, period: Int?) {
        firstIndex = (page - 1) * pageSize
        val params = baseParams()
        params["NotificationType"] = channel
        params["FolderType"] = folder
        params["PageNumber"] = page
        params["PageSize"] = pageSize
        params["CategoryIds"] = categoryIds.joinToString(",")
        params["Period"] = period?.toString() ?: ""
        repository.requestWithOptions(URL + "GetMessages", "GET_NOTIFICATIONS", params)
    }

    /** Marks the messages [ids] saved ([save]) or not. */
    fun updateSavedState(ids: JSONArray, save: Boolean) {
        val params = baseParams()
        params["MessageId"] = ids
        params["IsSaved"] = if (save) "1" else "0"
        repository.requestWithOptions(URL + "UpdateMessageDetails", "UPDATE_NOTIFICATIONS_DETAIL", params)
    }

    private fun baseParams(): HashMap<String, Any?> = hashMapOf(
        "LanguageCode" to AppUtils2.getLanguageCode(),
        "UserID" to UserSession.getUserId(),
        "AccountNumber" to StringUtils.normalize(AddressStore.getServiceAddress()?.accountNumber),
    )

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> when (val data = response.data) {
                is MessageListResult -> {
                    val page = ArrayList(data.messages.filterIsInstance<MessageData>())
                    page.forEachIndexed { i, message -> message.position = firstIndex + i }
                    messagesResult.postValue(MessagesResponse(page, firstIndex + page.size < data.totalRecords))
                }
                is List<*> -> if (tag == "GET_INBOX_CATEGORIES") categoriesResult.postValue(ArrayList(data.filterIsInstance<FilterOption>()))
                is String -> if (tag == "UPDATE_NOTIFICATIONS_DETAIL") updateResult.postValue(data)
                else -> {}
            }
            is ErrorResponse -> errorLiveData.postValue(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }

    companion object {
        private const val URL = "https://api.utility.example/Services/Notification/"
    }
}
