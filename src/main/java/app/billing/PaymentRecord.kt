/*
 * Carries one payment through a parcel: method, bill, amount, date, reference, note and
 * confirmation flag. Each field is reachable under two names. Writing is done here and reading is
 * delegated to MultiParcelableCreator. The read order there must match the write order below.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.billing.model.PaymentMethod
import app.parcel2.MultiParcelableCreator
import java.util.Date

class PaymentRecord : Parcelable {

    var method: PaymentMethod? = null
    var amount: Double = 0.0
    var bill: BillData? = null
    var account: AccountData? = null
    /**
     * Starts as the creation time, and it may be set to null.
     */
    var paymentDate: Date? = Date()
    var reference: String  = ""
    var note: String = ""
    var confirmed: Boolean = false

    // The same fields under the names the parcel creator uses
    var paymentMethod: PaymentMethod? get() = method; set(value) { method = value }
    var billData: BillData? get() = bill; set(value) { bill = value }
    var date: Date? get() = paymentDate; set(value) { paymentDate = value }
    var firstValue: String get() = reference; set(value) { reference = value }
    var secondValue: String get() = note; set(value) { note = value }
    var flag: Boolean get() = confirmed; set(value) { confirmed = value }
    /** [account] under the name the pre-login payment step reads. */
    var selectedAccount: AccountData? get() = account; set(value) { account = value }

    override fun describeContents(): Int = 0

    /**
     * account is not written, so it does not survive a parcel round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(method, flags)
        parcel.writeParcelable(bill, flags)
        parcel.writeDouble(amount)
        // A 1 followed by the millisecond time marks a present date, and a lone 0 marks null, so
        // the reader can tell the two apart.
        paymentDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it.time)
        } ?: parcel.writeInt(0)

        parcel.writeString(reference)
        parcel.writeString(note)
        // The flag is written as the string "true" or "false", not as a number.
        parcel.writeString(if (confirmed) "true" else "false")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentRecord> = MultiParcelableCreator(20) as Parcelable.Creator<PaymentRecord>
    }
}
