package app.billing5

import app.billing.EBillDetails
import org.json.JSONObject

/** Fills an [EBillDetails] from one Data row of the GET_E_BILL answer. */
object EBillDetailsMapper {
    /** A null row leaves [item] empty. */
    @JvmStatic
    fun fill(json: JSONObject?, item: EBillDetails) {
        item.json = json ?: JSONObject()
    }
}
