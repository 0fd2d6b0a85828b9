package app.paymentdata

/** The payment flows (see PaymentArgs.getPaymentFlow) and which of them enroll a method. */
object PaymentFlows {
    const val ONE_TIME_PAYMENT = 0
    const val AUTO_PAY_ENROLL = 1
    const val PRE_LOGIN_PAYMENT = 2
    const val RECURRING_ENROLL = 3
    const val LEVEL_PAY_ENROLL = 4

    /** Flows in which the chosen method is enrolled (saved for later payments). */
    @JvmField
    val enrollmentFlows: Set<Int> = setOf(AUTO_PAY_ENROLL, RECURRING_ENROLL, LEVEL_PAY_ENROLL)
}
