package app.payment

import app.billing.PrePaidBillData
import org.json.JSONObject

/** Maps the first Table1 row of GET_PREPAID_BILL to a [PrePaidBillData] (the prepaid summary, [ApiResponseParser.parseSessionInfo]). */
object PrePaidBillMapper {
    @JvmStatic
    fun fromJson(json: JSONObject): PrePaidBillData = ApiResponseParser.parseSessionInfo(json)
}
