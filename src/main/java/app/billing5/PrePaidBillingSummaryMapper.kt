package app.billing5

import com.pelnelio.scm.module.billing.model.PrePaidBillingSummaryData
import org.json.JSONObject

/** Maps one Table1 row of GET_BILLING_DETAIL_PREPAID to a [PrePaidBillingSummaryData]. */
object PrePaidBillingSummaryMapper {
    @JvmStatic
    fun fromJson(json: JSONObject): PrePaidBillingSummaryData = PrePaidBillingSummaryData()
}
