package app.billing

import org.json.JSONObject

open class PaymentDetails2 {
    var json: JSONObject? = null

    var primaryAccount: NameInfo? = null
    var secondaryAccount: NameInfo? = null
    /**
     * lateinit: reading bankDetailsData or cardDetailsData before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bankDetailsData: NameInfo
    lateinit var cardDetailsData: NameInfo

    var accountNumber: String = ""
    var name: String = ""
    var address: String = ""
    var phone: String = ""
    var email: String = ""

    /** The payment method code ("DC" card, "DD" bank): paymentMethodField, parsed into [phone]. */
    val methodType: String
        get() = phone

    /** The direct debit's bank account, read from [bankDetailsData] (bank name, branch, holder, number). */
    val bankDetails: BankDetails
        get() = BankDetails(bankDetailsData)

    /** The card's details, read from [cardDetailsData] (type, holder, number, expiry). */
    val cardDetails: CardDetails
        get() = CardDetails(cardDetailsData)

    /** A bank account as the payment-plan answer gives it. */
    class BankDetails(private val info: NameInfo) {
        val bankName: String get() = info.first ?: ""
        val branchNumber: String get() = info.middle ?: ""
        val accountHolderName: String get() = info.last ?: ""
        val accountNumber: String get() = info.suffix ?: ""
    }

    /** A payment card as the payment-plan answer gives it. */
    class CardDetails(private val info: NameInfo) {
        val cardType: String get() = info.first ?: ""
        val holderName: String get() = info.middle ?: ""
        val cardNumber: String get() = info.last ?: ""
        val expiry: String get() = info.suffix ?: ""
    }


}
