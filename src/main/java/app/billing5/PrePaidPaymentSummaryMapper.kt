package app.billing5

import com.pelnelio.scm.module.billing.model.PrePaidPaymentSummaryData
import org.json.JSONObject

/** Maps one Table1 row of GET_PAYMENT_DETAILS_PREPAID to a [PrePaidPaymentSummaryData]. */
object PrePaidPaymentSummaryMapper {
    @JvmStatic
    fun fromJson(json: JSONObject): PrePaidPaymentSummaryData = PrePaidPaymentSummaryData()
}
