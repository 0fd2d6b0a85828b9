package app.userbehavior

/**
 * One user-behaviour event for the analytics endpoint ([apiUrl]): the page and action, the user
 * and account it concerns, the event name/detail and custom attributes. Built by
 * UserBehaviorRequestBuilder.
 */
class UserBehaviorRequest(
    val apiUrl: String,
    val pageName: String?,
    val pageTitle: String?,
    val actionType: String,
    val eventName: String,
    val eventDetail: String,
    val eventTime: String,
    val deviceInfo: String,
    val browserInfo: String,
    val osInfo: String,
    val customerNumber: String,
    val userId: String,
    val userIdValue: Int,
    val userType: String,
    val customAttribute9: String,
    val customAttribute22: String,
    val customAttributes: Map<String, String>
)
