package app.ui.rows

import com.pelnelio.scm.module.billing.model.GetScheduledPayment

/** A scheduled payment row: the payment it shows. */
class ScheduledPaymentData(val payment: GetScheduledPayment)
