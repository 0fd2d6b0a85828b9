package app.billing5

import com.google.gson.Gson
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import org.json.JSONObject

/** Reads the current-bill answer (GetBill) into a UtilityBillingResponse. */
object UtilityBillingMapper {

    /**
     * [response] is the answer's JSON: its "Data" object when it has one, else the top level, with AmountDue,
     * AccountNumber and Result (sections of BillData rows).
     */
    @JvmStatic
    fun parse(response: String): UtilityBillingResponse {
        val json = JSONObject(response)
        val body = json.optJSONObject("Data") ?: json
        return Gson().fromJson(body.toString(), UtilityBillingResponse::class.java) ?: UtilityBillingResponse()
    }
}
