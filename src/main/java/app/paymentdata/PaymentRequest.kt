package app.paymentdata

/**
 * The payment method being set up on the payment forms: the chosen method (mode 1 card, 2 bank),
 * whether it is enrolled ("1") and the details typed in.
 */
class PaymentRequest {
    var paymentMode: Int = 0
    var paymentMethodName: String = ""
    var paymentMethodCode: String = ""
    /** "1" when the method is enrolled for later payments, "" otherwise. */
    var enrollmentFlag: String = ""
    var bankMethodId: String = ""
    var cardMethodId: String = ""

    var accountHolderName: String = ""
    var accountNumber: String = ""
    var routingNumber: String = ""
    var accountType: String = ""
    var nickname: String = ""
    var cardNumber: String = ""
    var cardHolderName: String = ""
    var expiryDate: String = ""
    var cvv: String = ""
    var addressLine1: String = ""
    var addressLine2: String = ""
    var city: String = ""
    var state: String = ""
    var zipCode: String = ""
    var country: String = ""

    /** Clears the typed-in account, card and address details (the chosen method stays). */
    fun resetDetails() {
        accountHolderName = ""; accountNumber = ""; routingNumber = ""; accountType = ""; nickname = ""
        cardNumber = ""; cardHolderName = ""; expiryDate = ""; cvv = ""
        addressLine1 = ""; addressLine2 = ""; city = ""; state = ""; zipCode = ""; country = ""
    }

    /** Told when the payment method on a form is chosen or filled in. */
    fun interface SelectionListener {
        fun onPaymentMethodSelected(request: PaymentRequest)
    }
}
