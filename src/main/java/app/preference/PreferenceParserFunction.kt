/*
 * Turns notification preference reply bodies into ApiResponse values; each of the three shared
 * instances is one function object picked by a private kind code. GET builds a
 * NotificationPreference by walking the JSON with case-insensitive key lookups, UPDATE wraps the
 * raw text, and the remaining kind reads a time zone list. The helpers find, text and flag serve
 * both readers and turn missing or null values into "" or false rather than throwing.
 */
package app.preference

import app.notification.model.NotificationPreference
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import response.ApiResponse
import response.SuccessResponse

/** Parser of a notification preference reply, one per request: [GetPreference], [UpdatePreference], [TimeZones]. */
class PreferenceParserFunction private constructor(private val kind: Int) : (String) -> ApiResponse {

    override fun invoke(content: String): ApiResponse = when (kind) {
        // A blank body is read as an empty object, giving a preference with empty texts, false
        // flags, no quiet hours and no types.
        KIND_GET -> SuccessResponse(readPreference(JSONObject(content.ifBlank { "{}" })))
        KIND_UPDATE -> SuccessResponse(content)
        else -> SuccessResponse(readTimeZones(content))
    }

    companion object {
        private const val KIND_GET = 0
        private const val KIND_UPDATE = 1
        private const val KIND_TIMEZONES = 2

        /** GET_PREFERENCE: the reply's Content as a [NotificationPreference]. */
        @JvmField val GetPreference = PreferenceParserFunction(KIND_GET)

        /** UPDATE_PREFERENCE: the reply's Content text. */
        @JvmField val UpdatePreference = PreferenceParserFunction(KIND_UPDATE)

        /** GET_TIMEZONES: the whole body's list of time zone names. */
        @JvmField val TimeZones = PreferenceParserFunction(KIND_TIMEZONES)

        // Keys are matched ignoring case, as the update request spells them in lower case.
        private fun JSONObject.find(name: String): Any? =
            keys().asSequence().firstOrNull { it.equals(name, ignoreCase = true) }?.let { opt(it) }

        /**
         * Missing keys and JSON null both give ""; any other value uses its toString, so a number
         * 5 becomes "5".
         */
        private fun JSONObject.text(name: String): String =
            find(name)?.takeIf { it != JSONObject.NULL }?.toString() ?: ""

        /**
         * Only a boolean, the string "true" in any case, or a nonzero number counts as on: the
         * string "1" gives false while the number 2 gives true.
         */
        private fun JSONObject.flag(name: String): Boolean = when (val v = find(name)) {
            is Boolean -> v
            is String -> v.equals("true", ignoreCase = true)
            is Number -> v.toInt() != 0
            else -> false
        }

        private fun readPreference(json: JSONObject): NotificationPreference {
            val quiet = json.find("quiethour") as? JSONObject
            val types = ArrayList<NotificationPreference.TypePreference>()
            (json.find("notificationpreference") as? JSONArray)?.let { arr ->
                for (i in 0 until arr.length()) {
                    // Entries that are not objects are skipped.
                    val t = arr.optJSONObject(i) ?: continue
                    val channels = ArrayList<NotificationPreference.Channel>()
                    // The reply spells the channel list "prefrences", as the update request does.
                    ((t.find("prefrences") ?: t.find("preferences")) as? JSONArray)?.let { prefs ->
                        for (j in 0 until prefs.length()) {
                            val c = prefs.optJSONObject(j) ?: continue
                            channels.add(
                                NotificationPreference.Channel(
                                    c.text("email"), c.flag("emailstatus"), c.text("sms"), c.flag("smsstatus"),
                                    c.text("ivr"), c.flag("ivrstatus"), c.text("whatsapp"), c.flag("whatsappstatus")
                                )
                            )
                        }
                    }
                    types.add(NotificationPreference.TypePreference(t.text("notificationtype"), channels))
                }
            }
            // A top-level IsQuietHours key wins even when false; only when it is absent is the
            // quiethour object's flag used, and with neither it is false. quietHours stays null
            // without a quiethour object.
            return NotificationPreference(
                userId = json.text("userid"),
                utilityAccountNumber = json.text("UtilityAccountNumber"),
                isAgent = json.flag("isAgent"),
                timestamp = json.text("timestamp"),
                updatedBy = json.text("updatedby"),
                isQuietHours = if (json.find("IsQuietHours") != null) json.flag("IsQuietHours")
                else quiet?.flag("IsQuietHours") ?: false,
                quietHours = quiet?.let {
                    NotificationPreference.QuietHours(it.text("from"), it.text("to"), it.text("timezone"))
                },
                notificationTypes = types
            )
        }

        /** The names in a bare array or in the body's Content / Data array; an object entry gives its name or id. */
        private fun readTimeZones(body: String): ArrayList<String> {
            // The body may be a bare array or an object holding Content or Data; any other shape
            // falls through to an empty array.
            val root = JSONTokener(body).nextValue()
            val arr = root as? JSONArray
                ?: (root as? JSONObject)?.let { (it.find("Content") ?: it.find("Data")) as? JSONArray }
                ?: JSONArray()
            val zones = ArrayList<String>()
            for (i in 0 until arr.length()) {
                // An object entry takes the first nonempty of DisplayName, Name, TimeZone and Id,
                // so {"Name":"","Id":"UTC"} gives "UTC"; objects with none are dropped, nulls
                // skipped and other values kept as text.
                when (val item = arr.opt(i)) {
                    is JSONObject -> listOf("DisplayName", "Name", "TimeZone", "Id")
                        .map { item.text(it) }.firstOrNull { it.isNotEmpty() }?.let { zones.add(it) }
                    null, JSONObject.NULL -> {}
                    else -> zones.add(item.toString())
                }
            }
            return zones
        }
    }
}
