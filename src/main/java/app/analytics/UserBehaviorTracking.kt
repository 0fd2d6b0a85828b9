package app.analytics

import app.model.AnalyticsEvent
import app.userbehavior.UserBehaviorRequest

/** Sends a screen's user-behaviour event through the tracker's event upload (sendEvent). */
fun AnalyticsTracker.trackEvent(request: UserBehaviorRequest) {
    sendEvent(request.toAnalyticsEvent())
}

/** The request in the analytics event's fields: page as module/screen, event as action and notes. */
fun UserBehaviorRequest.toAnalyticsEvent(): AnalyticsEvent {
    val event = AnalyticsEvent()
    event.endPoint = apiUrl
    event.moduleName = pageName.orEmpty()
    event.screenName = pageTitle.orEmpty()
    event.actionType = actionType
    event.name = eventName
    event.actionNotes = eventDetail
    event.value = eventDetail
    event.inDatetime = eventTime
    event.outDatetime = eventTime
    event.lastUpdated = eventTime
    event.os = osInfo
    event.browser = browserInfo
    event.deviceType = deviceInfo
    event.accountNumber = customAttribute22
    event.userType = userType
    event.updatedBy = userId
    event.customAttribute9 = customAttribute9
    event.customAttribute22 = customAttribute22
    event.customAttribute.putAll(customAttributes)
    if (customerNumber.isNotEmpty()) event.customAttribute["customerNumber"] = customerNumber
    return event
}
