package app.billing3

import app.parser.BillRequests
import base.BaseViewModel
import payment.PaymentApiClient

/** Makes the API clients the billing view models send their requests through; each answers to [callback]. */
object BillingApiFactory {

    /** The billing client (bills, payments, scheduled payments), parsed by BillingPaymentHandler. */
    @JvmStatic
    fun getBillingApi(callback: BaseViewModel): BillRequests = BillRequests(callback)

    /** The payment-profile client (saved payment methods and their token). */
    @JvmStatic
    fun getPaymentMethodApi(callback: BaseViewModel): PaymentApiClient = PaymentApiClient(callback)
}
