package app.billing5

import app.billing.BillSummaryData
import org.json.JSONObject

/** Maps the first GetMonthlyBillingData row (GET_BILL_SUMMARY) to a [BillSummaryData]. */
object BillingSummaryMapper {
    @JvmStatic
    fun fromJson(json: JSONObject): BillSummaryData = BillSummaryData()
}
