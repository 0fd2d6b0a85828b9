package app.config

import org.json.JSONObject

/** A two-factor authentication answer: its Status and Message, and the row it came in (the user's TFA settings). */
class TwoFactorData {
    var status: Int = 0
    var message: String = ""

    /** The answer's row as the server gave it (empty when there was none). */
    var data: JSONObject = JSONObject()

    companion object {
        /** A TFA settings row or token answer; null gives an empty answer. */
        @JvmStatic
        fun fromJson(json: JSONObject?): TwoFactorData {
            val row = json ?: JSONObject()
            val result = TwoFactorData()
            result.status = row.optInt("Status")
            result.message = row.optString("Message")
            result.data = row
            return result
        }

        /** The create-and-verify answer: Status, Message and its Data object when present. */
        @JvmStatic
        fun fromCreateVerifyJson(json: JSONObject): TwoFactorData {
            val result = fromJson(json)
            json.optJSONObject("Data")?.let { result.data = it }
            return result
        }
    }
}
