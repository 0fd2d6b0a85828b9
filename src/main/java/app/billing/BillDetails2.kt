/*
 * Holds one prepaid bill's values as eleven strings and writes them to a Parcel in a fixed order.
 * Each named field has a positional alias, firstValue to eleventhValue, whose getter returns that
 * field and whose setter turns null into an empty string. A reader that fills the object by
 * position therefore never leaves a field null. The write order here and the order of the aliases
 * have to stay in step, because the creator reads by position, not by name.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiParcelableCreator

/**
 * One prepaid bill's details (a billing-summary row): amounts, dates, readings and charges as the server
 * formats them. It travels to BillingSummaryActivity as the "prepaidBillingData" extra.
 */
class BillDetails2 : Parcelable {
    /**
     * Every field starts as an empty string rather than null, so a row that is only partly filled
     * shows blanks.
     */
    var billAmount: String = ""
    var billDate: String = ""
    var billingHistoryId: String = ""
    var currentBalance: String = ""
    var currentReading: String = ""
    var fixedCharges: String = ""
    var meterRent: String = ""
    var creditDebitDeferment: String = ""
    var arrears: String = ""
    var consumption: String = ""
    var electricityCharges: String = ""

    // The parcel order of the fields, as MultiParcelableCreator (kind 22) reads them back.
    var firstValue: String?
        get() = billAmount
        set(v) { billAmount = v.orEmpty() }
    /**
     * Each alias maps exactly one field. For example, setting secondValue to null stores "" in
     * billDate, and reading secondValue then returns "" rather than null.
     */
    var secondValue: String?
        get() = billDate
        set(v) { billDate = v.orEmpty() }
    var thirdValue: String?
        get() = billingHistoryId
        set(v) { billingHistoryId = v.orEmpty() }
    var fourthValue: String?
        get() = currentBalance
        set(v) { currentBalance = v.orEmpty() }
    var fifthValue: String?
        get() = currentReading
        set(v) { currentReading = v.orEmpty() }
    var sixthValue: String?
        get() = fixedCharges
        set(v) { fixedCharges = v.orEmpty() }
    var seventhValue: String?
        get() = meterRent
        set(v) { meterRent = v.orEmpty() }
    var eighthValue: String?
        get() = creditDebitDeferment
        set(v) { creditDebitDeferment = v.orEmpty() }
    var ninthValue: String?
        get() = arrears
        set(v) { arrears = v.orEmpty() }
    var tenthValue: String?
        get() = consumption
        set(v) { consumption = v.orEmpty() }
    var eleventhValue: String?
        get() = electricityCharges
        set(v) { electricityCharges = v.orEmpty() }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** The eleven fields in declaration order (the order the creator reads). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // To add a field, add its write, its alias and its read in the creator, all at the same
        // position. Otherwise every later value shifts by one.
        dest.writeString(billAmount)
        dest.writeString(billDate)
        dest.writeString(billingHistoryId)
        dest.writeString(currentBalance)
        dest.writeString(currentReading)
        dest.writeString(fixedCharges)
        dest.writeString(meterRent)
        dest.writeString(creditDebitDeferment)
        dest.writeString(arrears)
        dest.writeString(consumption)
        dest.writeString(electricityCharges)
    }

    companion object {
        @JvmField
        val CREATOR = MultiParcelableCreator(22)
    }
}
