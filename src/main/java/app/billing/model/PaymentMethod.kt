package app.billing.model

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A saved or new payment method (card, bank account or wallet) as the payment screens fill and read it. */
class PaymentMethod() : Parcelable {
    var id: String = ""
    var code: String = ""
    var token: String? = null
    /** Numeric kind: 1 card, 2 bank account, other values wallets. */
    var paymentType: Int = 0
    /** Kind by name, e.g. "BANK", "CARD", "PAYPAL". */
    @get:JvmName("typeName")
    @set:JvmName("typeName")
    var type: String = ""
    var paymentMethodType: Int = 0
    var paymentMethodSubType: Int = 0
    var isDefault: Boolean = false
    var setDefaultPayment: Boolean = false
    var firstName: String = ""
    var lastName: String = ""
    var customerName: String = ""
    var email: String = ""
    var addressLine1: String = ""
    var billingAddress: String = ""
    var city: String = ""
    var state: String = ""
    var stateCode: String = ""
    var stateName: String = ""
    var zip: String = ""
    var zipCode: String = ""
    var customerRefNum: String = ""
    var accountNumber: String = ""
    var billingAccountNumber: String = ""
    var accountHolderName: String = ""
    var accountType: String = ""
    var achType: String = "0"
    var bankName: String = ""
    var routingNumber: String = ""
    var bankAccountNum: String = ""
    var bankAccountNumber: String = ""
    var debitItemCode: Int = 0
    var ccAccountNum: String = ""
    var ccExp: String = ""
    var cardCVV: String = ""
    var cardType: String = ""
    var cardNumber: String = ""
    var cardBrand: String = ""
    /** Card expiry as yyyyMM. */
    var expiryDate: String = ""
    /** When the method was saved, as the server sends it; orders methods by age. */
    var createdDate: String = ""

    // Wallet (PayPal / Venmo) details set after the wallet sign-in.
    private var customerId: String = ""
    private var selectedFlag: String = ""
    private var firstPart: String = ""
    private var secondPart: String = ""
    private var displayName: String = ""
    private var nonce: String = ""

    fun setCustomerId(value: String) { customerId = value }
    fun getCustomerId(): String = customerId
    fun setSelectedFlag(value: String) { selectedFlag = value }
    fun getSelectedFlag(): String = selectedFlag
    fun setFirstPart(value: String) { firstPart = value }
    fun getFirstPart(): String = firstPart
    fun setSecondPart(value: String) { secondPart = value }
    fun getSecondPart(): String = secondPart
    fun setDisplayName(value: String) { displayName = value }
    fun getDisplayName(): String = displayName
    fun setNonce(value: String) { nonce = value }
    fun getNonce(): String = nonce

    /** Card whose yyyyMM expiry month has passed. */
    fun isExpired(): Boolean {
        val exp = expiryMonth() ?: return false
        return exp < monthIndex(Calendar.getInstance())
    }

    /** Card that expires this month or next month. */
    fun isExpiringSoon(): Boolean {
        val exp = expiryMonth() ?: return false
        val now = monthIndex(Calendar.getInstance())
        return exp in now..now + 1
    }

    /** The kind by name, as [type]. */
    fun getType(): String = type

    /** A card past its expiry month. */
    fun isCardExpired(): Boolean = type.equals("CARD", true) && isExpired()

    /** A bank account past its expiry month. */
    fun isBankExpired(): Boolean = type.equals("BANK", true) && isExpired()

    /** A wallet method, neither a card (1) nor a bank account (2). */
    fun isAlternateMethod(): Boolean = paymentType != 1 && paymentType != 2

    /** The saved time in milliseconds (0 when unknown), for picking the newest method. */
    fun sortDate(): Long {
        for (pattern in DATE_PATTERNS) {
            try {
                val date = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(createdDate)
                if (date != null) return date.time
            } catch (_: Exception) {
            }
        }
        return 0L
    }

    /** Keeps this method as the last saved wallet record. */
    fun save() {
        lastSaved = this
    }

    /** The method's numeric id (0 when it has none). */
    val methodId: Int
        get() = id.toIntOrNull() ?: 0

    /** The bank account number of a bank method. */
    val bankNumber: String
        get() = bankAccountNumber.ifEmpty { bankAccountNum }

    /** The card or account number as stored (callers mask it for display). */
    fun maskedNumber(): String = ccAccountNum.ifEmpty { cardNumber.ifEmpty { bankNumber.ifEmpty { accountNumber } } }

    /**
     * The method as one line: card type (or bank / wallet name) and the account number, whose digits
     * but the last four are hidden when [masked].
     */
    fun label(masked: Boolean): String {
        val number = ccAccountNum.ifEmpty { bankAccountNum.ifEmpty { bankAccountNumber.ifEmpty { accountNumber } } }
        val shown = if (masked && number.length > 4) "****" + number.takeLast(4) else number
        val name = when {
            cardType.isNotEmpty() -> cardType
            bankName.isNotEmpty() -> bankName
            getDisplayName().isNotEmpty() -> getDisplayName()
            else -> type
        }
        return listOf(name, shown).filter { it.isNotEmpty() }.joinToString(" ")
    }

    private fun expiryMonth(): Int? {
        val digits = expiryDate.filter { it.isDigit() }
        if (digits.length < 6) return null
        val year = digits.substring(0, 4).toInt()
        val month = digits.substring(4, 6).toInt()
        return year * 12 + (month - 1)
    }

    private fun monthIndex(c: Calendar): Int = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH)

    private fun strings(): Array<String> = arrayOf(
        id, code, type, firstName, lastName, customerName, email, addressLine1, billingAddress, city, state,
        stateCode, stateName, zip, zipCode, customerRefNum, accountNumber, billingAccountNumber, accountHolderName,
        accountType, achType, bankName, routingNumber, bankAccountNum, bankAccountNumber, "", ccAccountNum,
        ccExp, cardCVV, cardType, cardNumber, cardBrand, expiryDate, createdDate, customerId, selectedFlag, firstPart,
        secondPart, displayName, nonce
    )

    constructor(parcel: Parcel) : this() {
        val s = parcel.createStringArray() ?: emptyArray()
        fun at(i: Int) = s.getOrNull(i) ?: ""
        id = at(0); code = at(1); type = at(2); firstName = at(3); lastName = at(4); customerName = at(5)
        email = at(6); addressLine1 = at(7); billingAddress = at(8); city = at(9); state = at(10)
        stateCode = at(11); stateName = at(12); zip = at(13); zipCode = at(14); customerRefNum = at(15)
        accountNumber = at(16); billingAccountNumber = at(17); accountHolderName = at(18); accountType = at(19)
        achType = at(20); bankName = at(21); routingNumber = at(22); bankAccountNum = at(23)
        bankAccountNumber = at(24); ccAccountNum = at(26); ccExp = at(27); cardCVV = at(28)
        cardType = at(29); cardNumber = at(30); cardBrand = at(31); expiryDate = at(32); createdDate = at(33)
        customerId = at(34); selectedFlag = at(35); firstPart = at(36); secondPart = at(37); displayName = at(38)
        nonce = at(39)
        debitItemCode = parcel.readInt()
        token = parcel.readString()
        paymentType = parcel.readInt()
        paymentMethodType = parcel.readInt()
        paymentMethodSubType = parcel.readInt()
        isDefault = parcel.readInt() != 0
        setDefaultPayment = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(strings())
        parcel.writeInt(debitItemCode)
        parcel.writeString(token)
        parcel.writeInt(paymentType)
        parcel.writeInt(paymentMethodType)
        parcel.writeInt(paymentMethodSubType)
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeInt(if (setDefaultPayment) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        private val DATE_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy", "yyyy-MM-dd")

        /** The wallet record saved last by [save]. */
        var lastSaved: PaymentMethod? = null

        /** The card brand for a card-number input mask ("" for no mask). */
        @JvmStatic
        fun parseCardBrand(mask: String): String = when (mask.trim()) {
            "" -> ""
            "#### ###### #####" -> "AMERICANEXPRESS"
            "#### #### #### ####" -> "VISA"
            else -> "OTHER"
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = object : Parcelable.Creator<PaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PaymentMethod = PaymentMethod(parcel)
            override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
        }
    }
}
