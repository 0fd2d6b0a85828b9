package app.billing5

import app.billing.EBillDetails
import org.json.JSONObject

/** Fills an [EBillDetails] from one Data row of the GET_E_BILL answer. */
object EBillDetailsMapper {
    /** A null row leaves [item] empty: the row as received, with the account's number, name, address and e-bill email. */
    @JvmStatic
    fun fill(json: JSONObject?, item: EBillDetails) {
        val row = json ?: JSONObject()
        item.json = row
        item.accountNumber = row.optString("AccountNumber")
        item.name = row.optString("Name")
        item.address = row.optString("Address")
        item.email = row.optString("EmailID")
    }
}
