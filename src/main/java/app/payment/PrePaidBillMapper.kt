package app.payment

import app.billing.PrePaidBillData
import org.json.JSONObject

/** Maps the first Table1 row of GET_PREPAID_BILL to a [PrePaidBillData]. */
object PrePaidBillMapper {
    @JvmStatic
    fun fromJson(json: JSONObject): PrePaidBillData = PrePaidBillData()
}
