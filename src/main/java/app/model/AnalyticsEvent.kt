package app.model

/**
 * An analytics / tracking event: a code, name and value for reported events, and the screen-view
 * details (screens, times, device, user, custom attributes) sent to the tracking endpoint.
 */
class AnalyticsEvent {
    var code: String = ""
    var name: String = ""
    var value: String = ""

    /** Tracking endpoint the event is posted to. */
    var endPoint: String = ""
    var useCache: Boolean = false
    var inDatetime: String = ""
    var outDatetime: String = ""
    var sourceUrl: String = ""
    var destinationUrl: String = ""
    var screenName: String = ""
    var moduleName: String = ""
    var actionType: String = ""
    var actionNotes: String = ""
    var os: String = "Android"
    var osVersion: String = ""
    var screenResolution: String = ""
    var browser: String = ""
    var deviceType: String = ""
    var country: String = ""
    var uuid: String = ""
    var sessionId: String = ""
    var accountNumber: String = ""
    var userType: String = ""
    var personaId: String = ""
    var adminUserId: String = ""
    var updatedBy: String = ""
    var lastUpdated: String = ""
    var utilityId: String = ""
    var isExternalTicketCreation: Boolean = false
    var customAttribute: HashMap<String, String> = HashMap()
    var customAttribute8: String = ""
    var customAttribute9: String = ""
    var customAttribute21: String = ""
    var customAttribute22: String = ""
}
