package efficiency

import android.os.Bundle
import app.billing.model.PaymentMethod
import payment2.PaymentBaseActivity

/** Reads the payment-method screens' arguments. */
object PaymentMethodArgs {

    /** The payment method being edited ("com.pelnelio.scm.PAYMENT_METHOD_DATA"), or null when adding a new one. */
    @JvmStatic
    fun getPaymentMethod(extras: Bundle?): PaymentMethod? {
        extras ?: return null
        extras.classLoader = PaymentMethod::class.java.classLoader
        @Suppress("DEPRECATION")
        return extras.getParcelable(PaymentBaseActivity.EXTRA_PAYMENT_METHOD)
    }
}
