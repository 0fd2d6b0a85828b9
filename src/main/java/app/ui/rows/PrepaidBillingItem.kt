package app.ui.rows

import com.pelnelio.scm.module.billing.model.PrePaidBillingSummaryData

/** One prepaid billing summary entry in the history list. */
class PrepaidBillingItem {
    var data: PrePaidBillingSummaryData? = null
}
