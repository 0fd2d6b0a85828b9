/*
 * Sends profile, account, rating, mail-count, real-time-read and logout requests through one
 * NotificationRepository and turns tagged replies into LiveData updates. Each request method
 * builds a parameter map and passes a tag with it; handleResponse matches the tag of each reply
 * and writes the payload into the LiveData paired with that tag, so a tag string must agree
 * between the request method and its response branch. Failures for any tag go to the inherited
 * errorLiveData as an ApiError. Results are not returned from the request methods; they appear
 * only in the LiveData fields.
 */
package app.profile2

import app.address.AddressStore
import androidx.lifecycle.MutableLiveData
import android.os.Build
import app.network.ApiError
import app.api.tags.NotificationRepository
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.prefs.PreferenceHelper
import com.pelnelio.scm.module.my_profile.model.UserData
import profile.ProfileData
import app.model.UserDetail
import common.LazyProvider
import rating.AppRatingData
import realtime.RealTimeReadData
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import a8.StringFormatter
import base.BaseViewModel

class ProfileViewModel : BaseViewModel() {

    /**
     * Builds a NotificationRepository bound to this view model; repository reads repositoryLazy,
     * and every request method below goes through repository.
     */
    val repositoryLazy = LazyProvider { NotificationRepository(this) }
    val altRepositoryLazy = LazyProvider { NotificationRepository(this) }

    /**
     * The cast runs on each access and throws ClassCastException if the provider yields another
     * type.
     */
    val repository: NotificationRepository
        get() = repositoryLazy.get() as NotificationRepository

    val obtaLorLiveData = MutableLiveData<RealTimeReadData>()
    val userDetailLiveData = MutableLiveData<ProfileData>()
    val usernameAvailableLiveData = MutableLiveData<String>()
    val usernameLiveData = MutableLiveData<String>()
    val passwordLiveData = MutableLiveData<String>()
    val phoneEmailLiveData = MutableLiveData<String>()
    val securityQuestionLiveData = MutableLiveData<String>()
    val nameLiveData = MutableLiveData<Boolean>()
    val primaryEmailLiveData = MutableLiveData<String>()
    val mailCountLiveData = MutableLiveData<Int>()
    val appRatingLiveData = MutableLiveData<AppRatingData>()
    val ratingLiveData = MutableLiveData<String>()
    val updateProfileLiveData = MutableLiveData<String>()
    val personalInfoLiveData = MutableLiveData<UserData>()
    val forgetMeLiveData = MutableLiveData<String>()
    val logoutLiveData = MutableLiveData<String>()

    /**
     * Must run on the main thread, because assigning LiveData.value elsewhere throws
     * IllegalStateException. A success with a null or unknown tag is dropped, and every success
     * path returns, so the error check is reached only for non-success responses.
     */
    override fun handleResponse(tag: String?, response: ApiResponse) {
        if (response is SuccessResponse<*>) {
            if (tag == null) return
            // Branches that test the payload with is skip a null or mismatched payload silently;
            // branches that cast with as throw instead, so a null payload under SET_PASSWORD_TAG
            // fails rather than being ignored.
            when (tag) {
                "TAG_PERSONAL_INFO" -> {
                    val data = response.data
                    if (data is UserData) personalInfoLiveData.value = data
                    return
                }
                "UPDATE_PRIMARY_EMAIL_TAG" -> {
                    primaryEmailLiveData.value = response.data as String
                    return
                }
                "UPDATE_SECURITY_QUESTION_TAG" -> {
                    securityQuestionLiveData.value = response.data as String
                    return
                }
                "SET_PASSWORD_TAG" -> {
                    passwordLiveData.value = response.data as String
                    return
                }
                "SET_NAME_TAG" -> {
                    nameLiveData.value = response.data as Boolean
                    return
                }
                "UPDATE_USER_PROFILE_TAG" -> {
                    updateProfileLiveData.value = response.data as String
                    return
                }
                "USERNAME_AVAILABLE_TAG" -> {
                    usernameAvailableLiveData.value = response.data as String
                    return
                }
                "SET_USERNAME_TAG" -> {
                    usernameLiveData.value = response.data as String
                    return
                }
                "GET_USER_DETAIL_BY_ID_TAG" -> {
                    val data = response.data
                    if (data is ProfileData) userDetailLiveData.value = data
                    return
                }
                "GET_REAL_TIME_READ_TAG" -> {
                    val data = response.data
                    if (data is RealTimeReadData) obtaLorLiveData.value = data
                    return
                }
                "GET_RATING_TAG" -> {
                    // Both rating tags save the rating's toString() under the same preference key
                    // before posting, so the stored value follows whichever reply arrived last.
                    val ratingData = response.data as AppRatingData
                    PreferenceHelper.setPreference(
                        "com.pelnelio.scm_mobile.APP_RATING_DATA",
                        ratingData.rating.toString()
                    )
                    ratingLiveData.value = (response.data as AppRatingData).rating.toString()
                    return
                }
                "SET_RATING_TAG" -> {
                    val ratingData = response.data as AppRatingData
                    PreferenceHelper.setPreference(
                        "com.pelnelio.scm_mobile.APP_RATING_DATA",
                        ratingData.rating.toString()
                    )
                    // SET_RATING_TAG posts the whole AppRatingData to appRatingLiveData, while
                    // GET_RATING_TAG posts only the rating text to ratingLiveData.
                    appRatingLiveData.value = response.data as AppRatingData
                    return
                }
                "GET_MAIL_COUNT_TAG" -> {
                    mailCountLiveData.value = response.data as Int
                    return
                }
                "SET_PHONE_EMAIL_TAG" -> {
                    phoneEmailLiveData.value = response.data as String
                    return
                }
                "TAG_FORGET_ME" -> {
                    val data = response.data
                    if (data is String) forgetMeLiveData.value = data
                    return
                }
                "LOGOUT_TAG" -> {
                    val data = response.data
                    if (data is String) logoutLiveData.value = data
                    return
                }
                else -> return
            }
        }
        // The ApiError gets the tag, the message in two positions, the code and a null last field
        // for every tag; a response that is neither success nor error changes nothing.
        if (response is ErrorResponse) {
            errorLiveData.value = ApiError(
                tag,
                response.message as Any?,
                response.code,
                response.message,
                null as String?
            )
        }
    }

    /** Asks how many unread messages the user has for [accountNumber]; the count arrives in mailCountLiveData. */
    fun fetchMailCount(userId: String, accountNumber: String) {
        // UserID and AccountNumber are sent as given, and the language code is read from AppUtils2
        // when the request is built.
        val params = HashMap<String, Any?>().apply {
            put("UserID", userId)
            put("AccountNumber", accountNumber)
            put("LanguageCode", AppUtils2.getLanguageCode())
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/Notification/GetMailCount",
            "GET_MAIL_COUNT_TAG",
            params
        )
    }

    /**
     * Sends an empty parameter map; logoutLiveData changes only when the reply payload is a
     * String.
     */
    fun logout() {
        repository.requestWithOptions(
            "https://api.utility.example/API/UserLogin/Logout",
            "LOGOUT_TAG",
            HashMap<String, Any?>()
        )
    }

    /**
     * The reply updates both appRatingLiveData and the stored rating preference through
     * handleResponse.
     */
    fun setAppRating(userId: String, rating: String, Comment: String, ScreenName: String) {
        val params = HashMap<String, Any?>().apply {
            put("UserId", userId)
            put("rating", rating)
            put("Comment", Comment)
            // Joins manufacturer and model with one space, so manufacturer M and model N give "M
            // N".
            put("DeviceName", Build.MANUFACTURER + " " + Build.MODEL)
            put("PlatForm", "Android")
            put("ScreenName", ScreenName)
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/User/SetAppRating",
            "SET_RATING_TAG",
            params
        )
    }

    /** Asks the real-time read of [meterNumber]; the reply arrives in obtaLorLiveData. */
    fun getObtaLor(languageCode: String, utilityAccountNumber: String, meterNumber: String) {
        // The only request here whose language code comes from the caller rather than AppUtils2.
        val params = HashMap<String, Any?>().apply {
            put("LanguageCode", languageCode)
            put("UtilityAccountNumber", utilityAccountNumber)
            put("MeterNumber", meterNumber)
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/Usage/GetRealTimeRead",
            "GET_REAL_TIME_READ_TAG",
            params
        )
    }

    /** Sets [password] as the new password of [userId]; the reply arrives in passwordLiveData. */
    fun setPassword(userId: String, password: String) {
        val params = HashMap<String, Any?>().apply {
            put("UserID", userId)
            put("Password", password)
            put("LanguageCode", AppUtils2.getLanguageCode())
            // The token is read when the request is built, and sanitize receives null when no
            // login response or token is held.
            put("token", StringUtils.sanitize(UserSession.loginResponse?.token))
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/UserLogin/ChangePassword",
            "SET_PASSWORD_TAG",
            params
        )
    }

    fun updateUsername(userId: String, userName: String, password: String) {
        // The old ID comes from secure preferences under loginid, defaulting to "", and the cast
        // assumes a String is stored there.
        val oldUserId = PreferenceHelper.getSecurePreference("loginid", "") as String
        // The service address is read twice; with no address, the utility number becomes "" while
        // AccountNumber is built from a null passed to sanitize.
        val utilityAccountNumber = AddressStore.getServiceAddress()?.getUtilityAccountNumber() ?: ""
        val params = HashMap<String, Any?>().apply {
            put("LanguageCode", AppUtils2.getLanguageCode())
            // userName goes out as NewUserId and userId as UserID; UtilityId is fixed at 0.
            put("NewUserId", userName)
            put("OldUserId", oldUserId)
            put("UserID", userId)
            put("Password", password)
            put("UtilityId", 0)
            put("UtilityAccountNumber", utilityAccountNumber)
            put("AccountNumber", StringUtils.sanitize(AddressStore.getServiceAddress()?.getAccountNumber()))
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/UserLogin/UpdateUserIdNet",
            "SET_USERNAME_TAG",
            params
        )
    }

    /**
     * Sends the contact fields of userDetail as they are, together with both question IDs and
     * answers; the reply arrives in securityQuestionLiveData.
     */
    fun updateSecurityQuestion(
        userDetail: UserDetail,
        securityQuestionId: String,
        hintAns: String,
        securityQuestionId2: String,
        hintAns2: String
    ) {
        val params = HashMap<String, Any?>().apply {
            StringFormatter.putEntries(this, "EmailId", userDetail.email, 0, "EmailIdUpdate")
            put("MobilePhoneType", userDetail.mobilePhoneType)
            put("CustomerNo", userDetail.customerNo)
            put("MobilePhone", userDetail.mobilePhone)
            put("AccountNumber", userDetail.accountNumber)
            put("SecurityQuestionId", securityQuestionId)
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("AlternateEmailID", userDetail.alternateEmailId)
            put("HomePhone", userDetail.homePhone)
            put("HintsAns", hintAns)
            put("HintsAns2", hintAns2)
            put("UserID", userDetail.userId)
            put("UtilityAccountNumber", userDetail.utilityAccountNumber)
            put("SecurityQuestionId2", securityQuestionId2)
            put("HomePhoneType", userDetail.homePhoneType)
            put("UtilityID", 0)
            put("token", StringUtils.sanitize(UserSession.loginResponse?.token))
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/Account/SetMyAccountProfile",
            "UPDATE_SECURITY_QUESTION_TAG",
            params
        )
    }

    /**
     * Shares the profile endpoint with updateSecurityQuestion but uses SET_PHONE_EMAIL_TAG, so its
     * reply lands in phoneEmailLiveData. autoSyncChk follows defaulted parameters and has no
     * default, so a caller that skips a default must pass the later arguments by name.
     */
    fun updatePhoneAndEmail(
        userDetail: UserDetail,
        primaryPhone: String,
        secondaryPhone: String,
        email: String,
        altEmail: String,
        mobilePhoneType: Int = 1,
        homePhoneType: Int = 1,
        password: String = "",
        autoSyncChk: Boolean,
        autoSyncVar: String
    ) {
        val params = HashMap<String, Any?>().apply {
            put("EmailId", email)
            // EmailIdUpdate is always 0 here, and the emails and phones come from the arguments
            // rather than from userDetail.
            put("EmailIdUpdate", 0)
            put("MobilePhoneType", mobilePhoneType)
            put("CustomerNo", userDetail.customerNo)
            put("MobilePhone", primaryPhone)
            put("AccountNumber", userDetail.accountNumber)
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("AlternateEmailID", altEmail)
            put("HomePhone", secondaryPhone)
            put("UserID", userDetail.userId)
            // homePhoneType, which defaults to 1, is handed to putEntries with the HomePhoneType
            // key name alongside the utility account number.
            StringFormatter.putEntries(this, "UtilityAccountNumber", userDetail.utilityAccountNumber, homePhoneType, "HomePhoneType")
            put("UtilityID", 0)
            put("chkboxVar", autoSyncVar)
            // The caller's sync flag travels as chkboxVal with its label in chkboxVar, while
            // AutoSyncChk is always sent as false.
            put("chkboxVal", autoSyncChk)
            put("token", StringUtils.sanitize(UserSession.loginResponse?.token))
            // Password is added only when non-empty, so the default "" leaves the key out.
            if (password.isNotEmpty()) put("Password", password)
            put("AutoSyncChk", false)
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/Account/SetMyAccountProfile",
            "SET_PHONE_EMAIL_TAG",
            params
        )
    }
}
