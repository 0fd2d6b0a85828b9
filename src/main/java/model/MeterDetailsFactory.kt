package model

import app.selection.ActivityResult
import org.json.JSONObject

/** A meter of the service account (number, display name, rate flag, interval kind), an option of the meter pickers; CREATOR reads one from JSON. */
class MeterDetailsFactory : ActivityResult() {
    @JvmField var meterId: String = ""
    @JvmField var meterNumber: String = ""
    @JvmField var displayName: String = ""
    /** E electric, W water, G gas. */
    @JvmField var meterType: String = ""
    /** "Y" when rates are shown for this meter. */
    @JvmField var flag: String = ""
    /** An interval (smart) meter that reports hourly / daily reads. */
    @JvmField var isInterval: Boolean = false
    /** The meter's status flag ("Y" when set). */
    @JvmField var statusFlag: String? = null
    /** Whether this is the account's primary meter. */
    @JvmField var isPrimaryMeter: Boolean = false

    /** Reads meters from the meter-details answer; a null object gives an empty meter (e.g. for "All"). */
    class Creator {
        fun parse(json: JSONObject?): MeterDetailsFactory = MeterDetailsFactory().apply {
            if (json == null) return@apply
            meterNumber = json.optString("MeterNumber", "")
            meterId = json.optString("MeterId", meterNumber)
            displayName = json.optString("DisplayName", meterNumber)
            meterType = json.optString("MeterType", "")
            flag = json.optString("Flag", "")
            isInterval = json.optBoolean("IsInterval", false)
            statusFlag = json.optString("StatusFlag", "")
            isPrimaryMeter = json.optBoolean("IsPrimaryMeter", false)
            code = meterNumber
            label = displayName
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
