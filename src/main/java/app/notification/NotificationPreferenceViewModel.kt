/*
 * Holds notification preference state for the UI. fetchPreference and sendPreferenceUpdate send
 * requests through the lazily provided PreferenceApi, and handleResult receives the tagged
 * outcomes and publishes them on LiveData fields. Successful results are matched both by tag and
 * by the runtime type of their data, while any ErrorResponse goes to the errorLiveData inherited
 * from BaseViewModel. The update path builds a nested JSON body from a NotificationPreference,
 * merging each notification type's channels into one object before it is sent as a JSON request.
 */
package app.notification

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.callbacks.StringUtils
import app.network.ApiError
import app.notification.model.NotificationPreference
import app.preference.PreferenceApi
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.usage.HighUsageData
import common.LazyProvider
import org.json.JSONArray
import org.json.JSONObject

class NotificationPreferenceViewModel : BaseViewModel() {

    /**
     * Each provider wraps a ResultListener tied to this view model with a distinct number, and
     * both request methods cast preferenceApi.get() to PreferenceApi.
     */
    val preferenceApi = LazyProvider(ResultListener(this, 0)   )
    val highUsageApi = LazyProvider(ResultListener(this, 1)  )

    val  preferenceLiveData = MutableLiveData<NotificationPreference>()
    val   updatePreferenceLiveData = MutableLiveData<Boolean>()
    val  timezonesLiveData = MutableLiveData<ArrayList<*>>()

    val   highUsageLiveData = MutableLiveData<HighUsageData>()
    val   highUsageStringLiveData = MutableLiveData<String>()

    /**
     * Tags not listed below are ignored, as is success data whose type fails the expected cast, so
     * nothing is posted for them; postValue lets this run from any thread.
     */
    override fun handleResult(apiTag: String?, response: ApiResponse) {
        if (response is SuccessResponse<*>) {
            when (apiTag) {
                "GET_PREFERENCE" -> (response.data as? NotificationPreference)?.let {
                    preferenceLiveData.postValue(it)
                }
                "GET_TIMEZONES" -> (response.data as? List<*>)?.let {
                    timezonesLiveData.postValue(it as ArrayList<*>)
                }
                "UPDATE_PREFERENCE" -> (response.data as? String)?.let {
                    updatePreferenceLiveData.postValue(true)
                }
                "GET_HIGH_USAGE_DATA" -> (response.data as? HighUsageData)?.let {
                    highUsageLiveData.postValue(it)
                }
                "SET_HIGH_USAGE_DATA" -> (response.data as? String)?.let {
                    highUsageStringLiveData.postValue(it)
                }
            }
        }
        else if (response is ErrorResponse) {
            // A response that is neither a success nor an error leaves every LiveData untouched.
            errorLiveData.postValue(ApiError(apiTag, response.message,response.code))
        }
    }

    /**
     * utilityAccountNumber may be null and then goes into the body as a null value.
     */
    fun fetchPreference(utilityAccountNumber: String?, userId: String) {
        val api = preferenceApi.get() as PreferenceApi

        val params = HashMap<String, String?>().apply {
            put("UserID", userId)
            put("UtilityAccountNumber", utilityAccountNumber)
        }

        val headers = HashMap<String, String>().apply {
            put("isTFAEnable", "false")
        }

        api.requestWithOptions(
            baseUrl = "https://api.portal.example/NotificationPreference/api/NotificationPreference/GetPreference",
           tag =   "GET_PREFERENCE",
          body =   params,
            headers =  headers
        )
    }
    companion object {
        /**
         * JvmStatic lets Java callers use this as a static method; the view model is passed in
         * explicitly because a companion has no instance, and its preferenceApi sends the request.
         */
        @JvmStatic
        fun sendPreferenceUpdate(
            viewModel: NotificationPreferenceViewModel,
            preference: NotificationPreference
        ) {
            val api = viewModel.preferenceApi.get() as PreferenceApi

            // Values are of mixed types, so the map holds Any? with nested JSONObject and
            // JSONArray entries.
            val body = hashMapOf<String, Any?>().apply {
                this["userid"] = preference.userId
                this["UtilityAccountNumber"] = preference.utilityAccountNumber
                this["isAgent"] = preference.isAgent
                this["timestamp"] = preference.timestamp
                this["updatedby"] = preference.updatedBy

                // The quiethour object is added only when quietHours is non-null; IsQuietHours
                // appears inside it and again at the top level below.
                preference.quietHours?.let { qh ->
                    this["quiethour"] = JSONObject().apply {
                        put("IsQuietHours", preference.isQuietHours)
                        put("from", qh.from)
                        put("to", qh.to)
                        put("timezone", qh.timezone)
                    }
                }

                this["IsQuietHours"] = preference.isQuietHours

                // Adds one entry per notification type, each with a prefrences array that holds
                // exactly one merged object.
                this["notificationpreference"] = JSONArray().apply {
                    preference.notificationTypes.iterator().forEach { channel ->
                        put(JSONObject().apply {
                            put("notificationtype", channel.notificationType)
                            put("prefrences", JSONArray().apply {
                                // All channels of a notification type are merged into a single object
                                put(JSONObject().apply {
                                    channel.channels.iterator().forEach { ch ->
                                        val item = JSONObject()
                                        // Only the first non-empty contact is taken from a
                                        // channel, checked in the order email, sms, ivr, whatsapp,
                                        // so a channel with both email and sms contributes only
                                        // its email pair.
                                        when {
                                            StringUtils.hasText(ch.email) -> {
                                                item.put("email", ch.email)
                                                item.put("emailstatus", ch.emailStatus)
                                            }

                                            StringUtils.hasText(ch.sms) -> {
                                                item.put("sms", ch.sms)
                                                item.put("smsstatus", ch.smsStatus)
                                            }

                                            StringUtils.hasText(ch.ivr) -> {
                                                item.put("ivr", ch.ivr)
                                                item.put("ivrstatus", ch.ivrStatus)
                                            }

                                            StringUtils.hasText(ch.whatsapp) -> {
                                                item.put("whatsapp", ch.whatsapp)
                                                item.put("whatsappstatus", ch.whatsappStatus)
                                            }
                                        }
                                        // Copies the channel's pair into the merged object, where
                                        // a later channel with the same key overwrites an earlier
                                        // one. For example, channels with email a then email b
                                        // leave only email b, while email a and sms 5 give both
                                        // pairs side by side; values of other types are not
                                        // copied.
                                        item.keys().forEach { key ->
                                            val jsonKey = key.toString()
                                            when (val value = item.opt(jsonKey)) {
                                                is Int -> put(jsonKey, value)
                                                is Long -> put(jsonKey, value)
                                                is Float -> put(jsonKey, value)
                                                is Double -> put(jsonKey, value)
                                                is Boolean -> put(jsonKey, value)
                                                is String -> put(jsonKey, value)
                                            }
                                        }
                                    }
                                })
                            })
                        })
                    }
                }
            }

            val headers = HashMap<String, String>().apply {
                put("isTFAEnable", "false")
            }

            // isJsonRequest is set here but not in fetchPreference, which passes a flat string
            // map.
            api.requestWithOptions(
                baseUrl = "https://api.portal.example/NotificationPreference/api/NotificationPreference/UpdatePreference",
                tag = "UPDATE_PREFERENCE",
                body = body,
                isJsonRequest = true,
                headers = headers
            )
        }
    }
}
