/*
 * Receives API responses tagged by event name and publishes each success payload to the LiveData
 * for that event, while any error is posted to errorLiveData as an ApiError. Requests go through
 * an ApiService that is built lazily with this view model passed to it. revokeGuestUser sends its
 * request under "REVOKE_GUEST_USER", the event whose success branch fills revokeResult.
 */
package app.guestuser

import androidx.lifecycle.MutableLiveData
import guestuser.GuestUser
import com.pelnelio.scm.module.guest_user.model.ServiceAccount
import com.pelnelio.scm.module.guest_user.model.UserRole
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.ApiError
import base.BaseViewModel
import common.LazyProvider
import ze.ApiService
import app.callbacks.AppUtils2
import app.callbacks.UserSession

class GuestUserViewModel : BaseViewModel() {

    /**
     * The wrapped lambda builds the ApiService, so its construction waits until getApi first asks
     * for it.
     */
    private val apiClient = LazyProvider { ApiService(this) }

    val guestUsersData = MutableLiveData<List<GuestUser>>()
    val inviteResult = MutableLiveData<String>()
    val updateTagResult = MutableLiveData<String>()
    val revokeResult = MutableLiveData<String>()
    val resendResult = MutableLiveData<String>()
    val accountList = MutableLiveData<ArrayList<ServiceAccount>>()
    val userRoles = MutableLiveData<ArrayList<UserRole>>()

    /**
     * Payloads are cast with as?, so a success with an unexpected data type, or an unlisted event,
     * is dropped without updating any LiveData; only the outer List or ArrayList type is checked,
     * not element types. The updates use .value, which MutableLiveData accepts only on the main
     * thread.
     */
    override fun handleEvent(event: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> {
                when (event) {
                    "GET_GUEST_USERS_TAG" -> {
                        (response.data as? List<GuestUser>)?.let {
                            guestUsersData.value = it
                        }
                    }

                    "INVITE_GUEST_USER" -> {
                        (response.data as? String)?.let {
                            inviteResult.value = it
                        }
                    }

                    "UPDATE_GUEST_USER_TAG" -> {
                        (response.data as? String)?.let {
                            updateTagResult.value = it
                        }
                    }

                    "REVOKE_GUEST_USER" -> {
                        (response.data as? String)?.let {
                            revokeResult.value = it
                        }
                    }

                    "RESEND_INVITATION" -> {
                        (response.data as? String)?.let {
                            resendResult.value = it
                        }
                    }

                    "ACCOUNT_LIST" -> {
                        (response.data as? ArrayList<ServiceAccount>)?.let {
                            accountList.value = it
                        }
                    }

                    "USER_ROLE" -> {
                        (response.data as? ArrayList<UserRole>)?.let {
                            userRoles.value = it
                        }
                    }

                }
            }

            is ErrorResponse -> {
                // Errors are posted for every event, even ones without a success branch, and the
                // event is kept so observers can tell which request failed.
                errorLiveData.value = ApiError(event, response.message, response.code)
            }
        }
    }

    fun getApi(): ApiService {
        return apiClient.get()
    }


    /**
     * The request body combines the given role and request IDs with the session's user ID and
     * language code.
     */
    fun revokeGuestUser(roleId: Int, requestId: Long) {
        val apiService = getApi()
        val input = HashMap<String, Any>()
        input["RequestID"] = requestId
        input["UserID"] = UserSession.getUserId()
        input["RoleID"] = roleId
        input["LanguageCode"] = AppUtils2.getLanguageCode()
        apiService.requestWithOptions(
            url = "https://api.example/API/Account/RevokeGuestUserAccess",
            event = "REVOKE_GUEST_USER",
            params = input
        )
    }
}
