/*
 * Sends one analytics event: sendEvent reads the current session from GlobalAccess, fills a blank
 * country and screen resolution on the event, flattens the event into a parameter map with its
 * custom attributes nested as one JSON object, and passes that map to t_2.r together with the
 * session's API service and handler. Nothing is sent when no session is available.
 */
package app.analytics

import com.google.crypto.tink.internal.t_2
import com.pelnelio.scm.application.GlobalAccess
import org.json.JSONObject
import common.LazyProvider
import app.model.AnalyticsEvent

class AnalyticsTracker : BaseTracker() {
    override fun onInit() {}
    override fun onTagChanged(tag: String) {}

    val lazyTracker = LazyProvider { ApiServiceParser(this) }

    fun sendEvent(event: AnalyticsEvent) {
        lazyTracker.get()
        // Without a session provider or a session, the event is dropped with no error; the session
        // also supplies the fallback country and the API objects used at the end.
        val userSession = GlobalAccess.instance?.sessionProvider?.get() ?: return
        val country = userSession.country

        // Blank fields are filled on the event itself, so the caller's event object keeps these
        // values after the call.
        if (event.country.isEmpty()) event.country = country
        if (event.screenResolution.isEmpty()) event.screenResolution = DUMMY_RESOLUTION

        // Each event field goes under its own key, and utility_id is the only snake_case key;
        // status is fixed to the string "1" for every event.
        val eventParams = HashMap<String, Any?>().apply {
            put("inDatetime", event.inDatetime)
            put("outDatetime", event.outDatetime)
            put("sourceUrl", event.sourceUrl)
            put("destinationUrl", event.destinationUrl)
            put("screenName", event.screenName)
            put("os", event.os)
            put("osVersion", event.osVersion)
            put("screenResolution", event.screenResolution)
            put("browser", event.browser)
            put("accountNumber", event.accountNumber)
            put("country", event.country)
            put("uuid", event.uuid)
            put("deviceType", event.deviceType)
            put("updatedBy", event.updatedBy)
            put("lastUpdated", event.lastUpdated)
            put("sessionId", event.sessionId)
            put("moduleName", event.moduleName)
            put("actionType", event.actionType)
            put("adminUserId", event.adminUserId)
            put("userType", event.userType)
            put("personaId", event.personaId)
            put("actionNotes", event.actionNotes)
            put("isExternalTicketCreation", event.isExternalTicketCreation)
            put("utility_id", event.utilityId)
            put("status", "1")
        }

        val customAttributes = JSONObject()
        // Free-form attributes are copied first, so any of the four named attributes below
        // overwrites an entry with the same key, because JSONObject.put replaces; each named
        // attribute is added only when non-empty.
        if (event.customAttribute.isNotEmpty()) {
            for ((key, value) in event.customAttribute) {
                customAttributes.put(key, value)
            }
        }

        if (event.customAttribute22.isNotEmpty()) {
            customAttributes.put("CustomAttribute22", event.customAttribute22)
        }

        if (event.customAttribute9.isNotEmpty()) {
            customAttributes.put("CustomAttribute9", event.customAttribute9)
        }

        if (event.customAttribute21.isNotEmpty()) {
            customAttributes.put("CustomAttribute21", event.customAttribute21)
        }

        if (event.customAttribute8.isNotEmpty()) {
            customAttributes.put("CustomAttribute8", event.customAttribute8)
        }

        // The attributes always travel as one nested JSONObject under customAttribute, even when
        // it has no entries.
        eventParams["customAttribute"] = customAttributes

        t_2.r(
            userSession.apiService.get(),
            event.endPoint,
            eventParams,
            null,
            "",
            userSession.apiHandler.get(),
            0,
            event.useCache,
            652
        )
    }

    companion object {
        private const val DUMMY_RESOLUTION = "1920*1024"
    }
}
