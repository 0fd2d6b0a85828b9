/*
 * Builds parameter maps for efficiency, saving-tip and demand-response requests and sends each
 * through one shared ApiRequestBuilder, tagged with a requestType string. onResponse switches on
 * that same string to choose which LiveData field gets the cast payload, and sends errors to
 * errorLiveData. Login state from UserSession decides whether account and user fields come from
 * AddressStore's service address or from fixed placeholders. The send methods return nothing, so
 * results reach callers only through the LiveData fields.
 */
package app.efficiency.viewmodel

import app.address.AddressStore
import androidx.lifecycle.MutableLiveData
import app.network.ApiError
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.efficiency.DRParse
import app.efficiency.EfficiencyRankData
import app.efficiency.EnergyAssistanceParser
import app.efficiency.GoalData
import app.efficiency.RecommendationParser
import app.efficiency.SavedSurveyParser
import app.efficiency.SurveyParser
import app.efficiency.api.ApiRequestBuilder
import base.BaseViewModel
import com.pelnelio.scm.application.data.database.entities.GetUtilityData
import com.pelnelio.scm.module.efficiency.model.LikeData
import com.pelnelio.scm.module.efficiency.model.ViewsData
import common.LazyProvider
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import store.UtilityDataStore

class EfficiencyViewModel : BaseViewModel() {

    /**
     * The success branch casts the payload to the type its field holds, so null data or data of
     * another type throws at the cast. A requestType with no branch is dropped silently. A
     * response that is neither SuccessResponse nor ErrorResponse, including null, changes nothing.
     * An ErrorResponse becomes an ApiError that carries its message in both text slots.
     */
    override fun onResponse(requestType: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> {
                // Each literal must match the requestType a send method passes exactly, including
                // case, or the result is lost.
                when (requestType) {
                    "LIKE_EFFICIENCY" -> {
                        likeData.postValue(response.data as LikeData)
                    }

                    "GET_SAVED_SURVEY" -> {
                        savedSurvey.postValue(response.data as SavedSurveyParser)
                    }

                    "ADD_SAVING_TIP" -> {
                        // ADD_SAVING_TIP and AddDeleteSavingTips call the same endpoint, but the
                        // first is cast to Boolean and the second to String, so each tag expects
                        // its own payload type.
                        addSavingTipResult.postValue(response.data as Boolean)
                    }

                    "SAVE_GET_SURVEY_QUESTION" -> {
                        saveSurveyQuestionResult.postValue(response.data as String)
                    }


                    "GET_EFFICIENCY" -> {
                        efficiencyData.postValue(response.data as ArrayList<*>)
                    }

                    "RECOMMENDATIONS" -> {
                        recommendations.postValue(response.data as RecommendationParser)
                    }

                    "VIEW_EFFICIENCY" -> {
                        viewsData.postValue(response.data as ViewsData)
                    }

                    "GetEfficiencyRank" -> {
                        efficiencyRank.postValue(response.data as EfficiencyRankData)
                    }

                    "GET_SURVEY_QUESTION" -> {
                        surveyQuestion.postValue(response.data as SurveyParser)
                    }

                    "UNENROLL_EFFICIENCY" -> {
                        unenrollResult.postValue(response.data as Boolean)
                    }

                    "GET_ACCOUNT_TYPES" -> {
                        accountTypes.postValue(response.data as ArrayList<*>)
                    }

                    "GET_GOAL" -> {
                        goalData.postValue(response.data as GoalData)
                    }

                    "GetMyYearlyGoal" -> {
                        yearlyGoal.postValue(response.data as GoalData)
                    }

                    "ValidateEligibilityMob" -> {
                        eligibilityResult.postValue(response.data as String)
                    }

                    "GetAllMastersMob" -> {
                        energyAssistance.postValue(response.data as EnergyAssistanceParser)
                    }

                    "GETDRDATA" -> {
                        drData.postValue(response.data as DRParse)
                    }

                    "AddDeleteSavingTips" -> {
                        savingTipResult.postValue(response.data as String)
                    }

                    "CAMPAIGN_OPT_IN_OUT" -> {
                        campaignOptInResult.postValue(response.data as String)
                    }
                }
            }

            is ErrorResponse -> errorLiveData.postValue(
                ApiError(
                    requestType,
                    response.message,
                    response.message
                )
            )
        }
    }

    /**
     * The builder is created from this view model. getService casts whatever the provider returns
     * to ApiRequestBuilder, so every request method goes through this one instance.
     */
    val apiProvider = LazyProvider { ApiRequestBuilder(this) }
    fun getService(): ApiRequestBuilder {
        return apiProvider.get() as ApiRequestBuilder
    }

    /**
     * postValue writes these fields, so they can be set off the main thread; if several posts
     * arrive before the main thread runs, observers see only the last value.
     */
    val efficiencyData = MutableLiveData<ArrayList<*>?>()
    val accountTypes = MutableLiveData<ArrayList<*>?>()
    val viewsData = MutableLiveData<ViewsData?>()
    val likeData = MutableLiveData<LikeData?>()
    val unenrollResult = MutableLiveData<Boolean?>()
    val addSavingTipResult = MutableLiveData<Boolean?>()
    val goalData = MutableLiveData<GoalData?>()
    val efficiencyRank = MutableLiveData<EfficiencyRankData?>()
    val energyAssistance = MutableLiveData<EnergyAssistanceParser?>()
    val eligibilityResult = MutableLiveData<String?>()
    val surveyQuestion = MutableLiveData<SurveyParser?>()
    val saveSurveyQuestionResult = MutableLiveData<String?>()
    val savedSurvey = MutableLiveData<SavedSurveyParser?>()
    val recommendations = MutableLiveData<RecommendationParser?>()
    val drData = MutableLiveData<DRParse?>()
    val campaignOptInResult = MutableLiveData<String?>()
    val savingTipResult = MutableLiveData<String?>()
    val yearlyGoal = MutableLiveData<GoalData?>()

    /**
     * When logged in, account, user and account type come from the service address, with account
     * type defaulting to the String "1". When logged out, the fields are "0", "0" and the caller's
     * mode. For example, a logged-out call with mode 2 and id "3" sends AccountType 2, CategoryId
     * "3", IsPreLogin true and prelogin "1", with no Mode or AddressSubType key.
     */
    fun getEnergyEfficiency(mode: Int, id: String?) {

        val parms: HashMap<String, Any?> = hashMapOf()
        // getServiceAddress is called again for each field rather than read once, so each field
        // takes whatever the store returns at that moment.
        if (UserSession.isLoggedIn()) {
            parms["AccountNumber"] =
                AddressStore.getServiceAddress()?.accountNumber ?: ""
            parms["UserId"] =
                AddressStore.getServiceAddress()?.userId ?: ""

            parms["AccountType"] =
                AddressStore.getServiceAddress()?.accountType ?: "1"

        } else {
            parms["AccountNumber"] = "0"
            parms["UserId"] = "0"
            // Here AccountType is sent as the Int mode, while the logged-in path sends a String.
            parms["AccountType"] = mode
        }
        parms["CategoryId"] = id
        // category "5" is requested as category "4" in mode "1"
        if (id == "5") {
            // Mode is sent only in this case; every other id goes out with no Mode key.
            parms["Mode"] = "1"
            parms["CategoryId"] = "4"
        } else {
            parms["CategoryId"] = id
        }
        // this request sends the key with a trailing space
        parms["LanguageCode "] = AppUtils2.getLanguageCode()
        // The same login state is sent twice, as Boolean IsPreLogin and as the String "1" or "0"
        // in prelogin.
        parms["IsPreLogin"] =
            !UserSession.isLoggedIn()
        parms["prelogin"] = if (!UserSession.isLoggedIn()) "1" else "0"

        // AddressSubType is added only for logged-in users and defaults to 0 when the address or
        // its subtype is null.
        if (UserSession.isLoggedIn()){
            parms["AddressSubType"] =
                AddressStore.getServiceAddress()?.addressSubType?:0
        }

        val service = getService()
        service.requestWithOptions(
            "https://api.portal.example/API/Efficiency/GetEnergyEfficiency",
            params = parms,
            requestType = "GET_EFFICIENCY"
        )
    }

    /**
     * A logged-out user sends only PromotionId, with no account or user keys.
     */
    fun viewSavingTip(uniId: Int) {
        val parms: HashMap<String, Any?> = hashMapOf(
            "PromotionId" to uniId
        )
        if (UserSession.isLoggedIn()) {
            parms["AccountNumber"] =
                AddressStore.getServiceAddress()?.accountNumber ?: ""
            parms["UserId"] =
                AddressStore.getServiceAddress()?.userId ?: ""

        }

        val service = getService()
        service.requestWithOptions(
            "https://api.portal.example/API/Efficiency/ViewSavingTip",
            params = parms,
            requestType = "VIEW_EFFICIENCY"
        )
    }

    /**
     * The caller supplies account and user instead of reading AddressStore. islike "0" in any case
     * sends 0, and every other string, such as "1" or "yes", sends 1.
     */
    fun likeSavingTip(uniId: Int, accountNumber: String?, islike: String, userId: String?) {
        val parms: HashMap<String, Any?> = hashMapOf(

            "PromotionId" to uniId,
            "AccountNumber" to accountNumber,
            "UserId" to userId,
            "IsLike" to if (islike.equals("0", ignoreCase = true))
                0
            else
                1
        )
        val service = getService()
        service.requestWithOptions(
            "https://api.portal.example/API/Efficiency/LikeSavingTip",
            params = parms,
            requestType = "LIKE_EFFICIENCY"
        )
    }

    /**
     * userType is sent as AccountNumber and there is no login check. Userid falls back to "" when
     * there is no service address, and IsDeleted "false" is what marks this call as an add on the
     * shared endpoint.
     */
    fun addSavingTip(userType: String?, promoId: Int) {
        val parms: HashMap<String, Any?> = hashMapOf(
            "PromotionId" to promoId,
            "AccountNumber" to userType,
            "IsDeleted" to "false",
            "LanguageCode" to AppUtils2.getLanguageCode(),
            "Userid" to (AddressStore.getServiceAddress()?.userId ?: "")
        )

        val service = getService()
        service.requestWithOptions(
            "https://api.portal.example/API/Efficiency/AddDeleteSavingTips",
            params = parms,
            requestType = "ADD_SAVING_TIP"
        )
    }

    /**
     * A logged-out user sends AccountNumber "0" with no Userid. IsDeleted "true" marks this call
     * as a delete, and the distinct requestType sends the result to savingTipResult rather than
     * addSavingTipResult.
     */
    fun deleteSavingTip(promotionId: String?) {
        val parms: HashMap<String, Any?> = hashMapOf(
            "PromotionId" to promotionId
        )
        if (UserSession.isLoggedIn()) {
            parms["AccountNumber"] =
                AddressStore.getServiceAddress()?.accountNumber ?: ""
            parms["Userid"] =
                AddressStore.getServiceAddress()?.userId ?: ""
        } else {
            parms["AccountNumber"] = "0"
        }
        parms["IsDeleted"] = "true"
        parms["LanguageCode"] = AppUtils2.getLanguageCode()

        val service = getService()
        service.requestWithOptions(
            "https://api.portal.example/API/Efficiency/AddDeleteSavingTips",
            params = parms,
            requestType = "AddDeleteSavingTips"
        )
    }

    /**
     * The account and user come from the service address whatever the login state, falling back to
     * "". offSet is read from GetUtilityData only when UtilityDataStore.current is non-null, and
     * is "" otherwise or when getOffset returns null. Note the key spelling UserID here.
     */
    fun getDrData(mode: String?) {
        val service = getService()
        val parms = hashMapOf<String, Any?>(
            "AccountNumber" to (AddressStore.getServiceAddress()?.accountNumber ?: ""),
            "Mode" to mode,
            "offSet" to if (UtilityDataStore.current != null)
                GetUtilityData.getOffset() ?: "" else "",
            "UserID" to (AddressStore.getServiceAddress()?.userId ?: "")
        )
        service.requestWithOptions(
            url = "https://api.portal.example/API/DR/GetDRGridData",
            requestType = "GETDRDATA",
            params = parms
        )
    }
}
