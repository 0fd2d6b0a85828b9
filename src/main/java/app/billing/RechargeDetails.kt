package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiParcelableCreator

/**
 * One prepaid recharge (a payment-history row): when, how much, by which payment method, and its history id.
 * It travels to BillingPaymentSummaryActivity as the "prepaidRechargeData" extra.
 */
class RechargeDetails : Parcelable {
    var rechargeDate: String = ""
    var paymentHistoryId: String = ""
    var paymentMethod: String = ""
    var rechargeAmount: String = ""

    // The parcel order of the fields, as MultiParcelableCreator (kind 23) reads them back.
    var firstValue: String?
        get() = rechargeDate
        set(v) { rechargeDate = v.orEmpty() }
    var secondValue: String?
        get() = paymentHistoryId
        set(v) { paymentHistoryId = v.orEmpty() }
    var thirdValue: String?
        get() = paymentMethod
        set(v) { paymentMethod = v.orEmpty() }
    var fourthValue: String?
        get() = rechargeAmount
        set(v) { rechargeAmount = v.orEmpty() }

    override fun describeContents(): Int = 0

    /** The four fields in declaration order (the order the creator reads). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rechargeDate)
        dest.writeString(paymentHistoryId)
        dest.writeString(paymentMethod)
        dest.writeString(rechargeAmount)
    }

    companion object {
        @JvmField
        val CREATOR = MultiParcelableCreator(23)
    }
}
