/*
 * Reads the GetRealTimeRead JSON answer into a plain holder of text fields. parse copies each
 * field by key with optString, so a missing key leaves that field empty instead of failing. The
 * fields are mutable and start empty, so a holder built without parse holds only empty text and a
 * null time.
 */
package realtime

import org.json.JSONObject

/**
 * A real-time meter read's answer: its status ("0" / "2" no reading, only [message]), the [message] shown to the user,
 * and the reading's values.
 */
class RealTimeReadData {
    var statusCode: String = ""
    var message: String = ""
    var meterNumber: String = ""
    var meterDateTime: String? = null
    var activeEnergyImport: String = ""
    var activeEnergyExport: String = ""
    var activePower: String = ""
    var mdActiveImport: String = ""
    var currentDayConsumption: String = ""
    var currentDayGeneration: String = ""

    companion object {
        /** Reads the GetRealTimeRead answer. */
        @JvmStatic
        fun parse(json: JSONObject): RealTimeReadData = RealTimeReadData().apply {
            statusCode = json.optString("StatusCode")
            message = json.optString("Message")
            meterNumber = json.optString("MeterNumber")
            // This is the only field turned into null when it is missing or empty:
            // "MeterDateTime": "" gives null, while any other missing key gives "".
            meterDateTime = json.optString("MeterDateTime").ifEmpty { null }
            activeEnergyImport = json.optString("ActiveEnergyImport")
            activeEnergyExport = json.optString("ActiveEnergyExport")
            activePower = json.optString("ActivePower")
            mdActiveImport = json.optString("MDActiveImport")
            currentDayConsumption = json.optString("CurrentDayConsumption")
            currentDayGeneration = json.optString("CurrentDayGeneration")
        }
    }
}
