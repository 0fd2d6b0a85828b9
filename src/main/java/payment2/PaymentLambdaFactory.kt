/*
 * Supplies a payment callback object for the fragment, chosen by kind: 0, 1, or anything else.
 */
package payment2

class PaymentLambdaFactory(private val owner: OtherPaymentMethodFragment, private val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> BraintreeErrorHandler(owner)
        1 -> PaymentErrorHandler(owner)
        else -> BraintreeCallback(owner)
    }
}
