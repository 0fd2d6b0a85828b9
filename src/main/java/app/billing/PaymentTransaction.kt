/*
 * Carries one prepaid transaction as nine strings across a Parcel. writeToParcel writes the fields
 * in declaration order. CREATOR reads them back in that same order through the positional setters,
 * which turn a null string into "". The writer and the reader must list the fields in matching
 * order, or values land in the wrong fields.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable

/** One prepaid payment transaction (history row and transaction detail screen): amount, id, status, mode, channel, date. */
class PaymentTransaction : Parcelable {
    /**
     * Every field starts as "", so a new object holds no nulls before any parcel data arrives.
     */
    var amount: String = ""
    var transactionId: String = ""
    var utilityAccountNumber: String = ""
    var status: String = ""
    var paymentMode: String = ""
    var paymentChannel: String = ""
    var consumerName: String = ""
    var description: String = ""
    var date: String = ""

    // The parcel's positional names for the nine strings, in the order they are written.
    var firstValue: String?
        get() = amount
        set(v) { amount = v ?: "" }
    var secondValue: String?
        get() = transactionId
        set(v) { transactionId = v ?: "" }
    var thirdValue: String?
        get() = utilityAccountNumber
        set(v) { utilityAccountNumber = v ?: "" }
    var fourthValue: String?
        get() = status
        set(v) { status = v ?: "" }
    var fifthValue: String?
        get() = paymentMode
        set(v) { paymentMode = v ?: "" }
    var sixthValue: String?
        get() = paymentChannel
        set(v) { paymentChannel = v ?: "" }
    var seventhValue: String?
        get() = consumerName
        set(v) { consumerName = v ?: "" }
    var eighthValue: String?
        get() = description
        set(v) { description = v ?: "" }
    var ninthValue: String?
        get() = date
        set(v) { date = v ?: "" }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /** The nine strings in field order: the layout MultiParcelableCreator kind 25 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Moving or dropping any of these writes shifts every later read in createFromParcel. For
        // example, a swap of amount and transactionId would give a transaction id of "120.50" for
        // an amount of 120.50.
        dest.writeString(amount)
        dest.writeString(transactionId)
        dest.writeString(utilityAccountNumber)
        dest.writeString(status)
        dest.writeString(paymentMode)
        dest.writeString(paymentChannel)
        dest.writeString(consumerName)
        dest.writeString(description)
        dest.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTransaction> = object : Parcelable.Creator<PaymentTransaction> {
            // Builds an empty object, then assigns nine reads in write order. A null read, say for
            // the third string, leaves utilityAccountNumber as "".
            override fun createFromParcel(parcel: Parcel): PaymentTransaction = PaymentTransaction().apply {
                firstValue = parcel.readString()
                secondValue = parcel.readString()
                thirdValue = parcel.readString()
                fourthValue = parcel.readString()
                fifthValue = parcel.readString()
                sixthValue = parcel.readString()
                seventhValue = parcel.readString()
                eighthValue = parcel.readString()
                ninthValue = parcel.readString()
            }

            // Used when a Parcel rebuilds an array of these. Slots stay null until filled.
            override fun newArray(size: Int): Array<PaymentTransaction?> = arrayOfNulls(size)
        }
    }
}
