package app.billing2

import com.pelnelio.scm.module.billing.model.GetScheduledPayment

/** Told when the user taps Cancel on a scheduled payment row. */
fun interface ScheduledPaymentCallback {
    fun onCancelPayment(payment: GetScheduledPayment)
}
