package app.ui.rows

/** Builders of the billing rows' modules, one fresh module per call. */
object BillingModuleFactory {
    @JvmField
    val EBILL_DETAIL: () -> Any = { EBillDetailModule() }

    @JvmField
    val PAYMENT_LOCATION: () -> Any = { PaymentLocationModule() }

    @JvmField
    val SCHEDULED_PAYMENT: () -> Any = { ScheduledPaymentModule() }
}
