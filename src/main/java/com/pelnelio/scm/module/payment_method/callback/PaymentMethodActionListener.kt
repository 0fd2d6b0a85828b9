package com.pelnelio.scm.module.payment_method.callback

import android.view.View
import app.billing.model.PaymentMethod

/** Host of a bank/wallet payment-method form: told when the form is cancelled or a method is added. */
interface PaymentMethodActionListener {
    /** The form was cancelled. */
    fun cancel()

    /** The user asked to edit the billing address of [paymentMethod]. */
    fun onEditAddress(view: View?, paymentMethod: PaymentMethod)

    /** A wallet (PayPal, Venmo, Google Pay) was picked for [paymentMethod]. */
    fun onWalletTypeSelected(paymentMethod: PaymentMethod)

    /** [paymentMethod] was saved. */
    fun onPaymentMethodAdded(paymentMethod: PaymentMethod)
}
