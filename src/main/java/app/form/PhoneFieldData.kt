package app.form

import org.json.JSONObject

/** A phone field's saved answer, a JSON object: the number ("phoneNumber"), its country code and extension. */
class PhoneFieldData(val json: JSONObject?) {
    var phoneNumber: String = json?.optString("phoneNumber").orEmpty()
    val secondaryPart: Part? = json?.let { Part(it.optString("countryCode")) }
    val tertiaryPart: Part? = json?.let { Part(it.optString("extension")) }

    /** One of the number's other parts. */
    class Part(val text: String)
}
