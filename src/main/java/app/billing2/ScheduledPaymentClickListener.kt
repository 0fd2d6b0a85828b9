package app.billing2

import com.pelnelio.scm.module.billing.model.GetScheduledPayment

/**
 * The scheduled payments list's row listener: the row's Cancel asks for confirmation (ClickDispatcher,
 * which reads [fragment]); a confirmed cancel asks the server to cancel that scheduled payment.
 */
class ScheduledPaymentClickListener(val fragment: ScheduledPaymentsListFragment) : ScheduledPaymentCallback {

    override fun onCancelPayment(payment: GetScheduledPayment) {
        fragment.viewModel.cancelScheduledPayment(payment.getScheduleId())
    }
}
