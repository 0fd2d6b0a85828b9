package app.helpers

import android.os.Bundle

/** Reads the payment screens' arguments. */
object PaymentArgs {

    const val KEY_PAYMENT_FLOW = "com.pelnelio.scm.PAYMENT_FLOW"

    /** The payment flow the screen was opened for (0 when not given). */
    @JvmStatic
    fun getPaymentFlow(arguments: Bundle?): Int = arguments?.getInt(KEY_PAYMENT_FLOW, 0) ?: 0
}
