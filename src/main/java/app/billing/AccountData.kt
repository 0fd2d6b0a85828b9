package app.billing

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The signed-in user's service account as the login / account answer gives it: user, account and
 * address numbers, contact details, balance and due date, and the raw JSON object.
 * The parcel layout is the one AccountDataCreator reads.
 */
class AccountData : Parcelable {
    var userId: String = ""
    var name: String = ""
    var addressId: String = ""
    var address: String = ""
    var accountNumber: String = ""
    var tokenValue: String = ""
    var customerType: String = ""
    var customerTypeDesc: String = ""
    var homeInfoStatus: String = ""
    var languageCode: String = ""
    var userFont: String = ""
    var dashboardOption: String = ""
    var loginToken: String = ""
    var cityId: String = ""
    var zipCode: String = ""
    var cityName: String = ""
    var stateName: String = ""
    var emailId: String = ""
    var mobilePhone: String = ""
    var homePhone: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var totalAmountDue: String = ""
    var dueDate: String = ""
    var paymentMode: String = ""
    var overDueStatus: String = ""
    var overDueStatusMessage: String = ""
    var remainingBalance: String = ""
    var portalAccessType: String = ""
    var status: String = ""
    var message: String = ""
    var utilityAccountNumber: String = ""
    var consumerName: String = ""
    var meterStatus: String = ""
    var currentBalance: String = ""
    var defaultPaymentType: Int = 1
    /** The account object as received. */
    var json: JSONObject? = null

    // Values only the raw object carries.
    val premiseNumber: String get() = raw("PremiseNumber")
    val premiseId: String get() = raw("PremiseId")
    val addressNumber: String get() = raw("AddressNumber")
    val viewPlanUrl: String get() = raw("ViewPlanUrl")
    /** How bills are delivered, e.g. "eBilling" or "Paper". */
    val deliveryMethod: String get() = raw("DeliveryMethod")
    /** The guest payment check's answer: whether the account is overdue ("true"), and its payment status (-1 when absent). */
    val isOverDue: String get() = raw("IsOverDue")
    val paymentStatus: Int get() = raw("PaymentStatus").toIntOrNull() ?: -1
    /** The amount to pay, as the payment step enters it (not parcelled). */
    var paymentAmount: Double = 0.0

    private fun raw(key: String): String = json?.optString(key, "") ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (s in arrayOf(
            userId, name, addressId, address, accountNumber, tokenValue, customerType, customerTypeDesc,
            homeInfoStatus, languageCode, userFont, dashboardOption, loginToken, cityId, zipCode, cityName,
            stateName, emailId, mobilePhone, homePhone, firstName, lastName, totalAmountDue, dueDate, paymentMode,
            overDueStatus, overDueStatusMessage, remainingBalance, portalAccessType, status, message,
            utilityAccountNumber
        )) parcel.writeString(s)
        // Six unused slots of the layout.
        repeat(6) { parcel.writeString("") }
        parcel.writeString(consumerName)
        parcel.writeString(meterStatus)
        parcel.writeString(currentBalance)
        parcel.writeInt(defaultPaymentType)
        parcel.writeString(json?.toString() ?: "{}")
    }

    override fun describeContents(): Int = 0

    companion object {
        /** Reads the layout written by [writeToParcel] (the same reads as AccountDataCreator). */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountData> = object : Parcelable.Creator<AccountData> {
            override fun createFromParcel(parcel: Parcel): AccountData {
                val a = AccountData()
                fun next() = parcel.readString() ?: ""
                a.userId = next(); a.name = next(); a.addressId = next(); a.address = next()
                a.accountNumber = next(); a.tokenValue = next(); a.customerType = next(); a.customerTypeDesc = next()
                a.homeInfoStatus = next(); a.languageCode = next(); a.userFont = next(); a.dashboardOption = next()
                a.loginToken = next(); a.cityId = next(); a.zipCode = next(); a.cityName = next()
                a.stateName = next(); a.emailId = next(); a.mobilePhone = next(); a.homePhone = next()
                a.firstName = next(); a.lastName = next(); a.totalAmountDue = next(); a.dueDate = next()
                a.paymentMode = next(); a.overDueStatus = next(); a.overDueStatusMessage = next()
                a.remainingBalance = next(); a.portalAccessType = next(); a.status = next(); a.message = next()
                a.utilityAccountNumber = next()
                repeat(6) { next() }
                a.consumerName = next(); a.meterStatus = next(); a.currentBalance = next()
                a.defaultPaymentType = parcel.readInt()
                a.json = JSONObject(parcel.readString() ?: "{}")
                return a
            }

            override fun newArray(size: Int): Array<AccountData?> = arrayOfNulls(size)
        }
    }
}
