package app.userbehavior

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Collects the fields of a UserBehaviorRequest; prepare() stamps the event time, build() makes it. */
class UserBehaviorRequestBuilder {
    var apiUrl: String = ""
    var pageName: String? = null
    var pageTitle: String? = null
    var actionType: String = ""
    var eventName: String = ""
    var eventDetail: String = ""
    var deviceInfo: String = ""
    var browserInfo: String = ""
    var osInfo: String = ""
    var customerNumber: String = ""
    var userId: String = ""
    var userIdValue: Int = 0
    var userType: String = "0"
    var customAttribute9: String = ""
    var customAttribute22: String = ""
    val customAttributes: HashMap<String, String> = HashMap()

    /** When the event happened (UTC, ISO 8601); set by prepare(). */
    var eventTime: String = ""

    /** Stamps the event with the current time. */
    fun prepare(): UserBehaviorRequestBuilder {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        eventTime = format.format(Date())
        return this
    }

    fun build(): UserBehaviorRequest {
        if (eventTime.isEmpty()) prepare()
        return UserBehaviorRequest(
            apiUrl, pageName, pageTitle, actionType, eventName, eventDetail, eventTime,
            deviceInfo, browserInfo, osInfo, customerNumber, userId, userIdValue, userType,
            customAttribute9, customAttribute22, HashMap(customAttributes)
        )
    }
}
