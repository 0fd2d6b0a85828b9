package app.billing

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A bill of the payment customer: period, usage and charges, amounts due and overdue, invoice and
 * customer details, and the raw JSON object. The parcel layout is the one BillDataCreator reads.
 */
class BillData : Parcelable {
    var usageType: String = ""
    var usageThisPeriod: String = ""
    var energyCharge: String = ""
    var supplyServiceCharge: String = ""
    var discountsNConcessions: String = ""
    var billingPeriod: String = ""
    var totalBillThisPeriod: String = ""
    var amountOverdue: String = ""
    var totalAmountDue: String = ""
    var dueDate: String = ""
    var paymentType: String = ""
    var invoiceId: String = ""
    var invoiceUrl: String = ""
    var overDueAmount: String = ""
    var objHansenBillDetail: String = ""
    var dueAmount: String = ""
    var referenceNumber: String = ""
    var customerNumber: String = ""
    var customerName: String = ""
    var emailId: String = ""
    var thisPeriodOverdue: String = ""
    /** The bill object as received. */
    var json: JSONObject? = null

    private fun strings() = arrayOf(
        usageType, usageThisPeriod, energyCharge, supplyServiceCharge, discountsNConcessions, billingPeriod,
        totalBillThisPeriod, amountOverdue, totalAmountDue, dueDate, paymentType, invoiceId, invoiceUrl,
        overDueAmount, objHansenBillDetail, dueAmount, referenceNumber, customerNumber, customerName, emailId,
        thisPeriodOverdue
    )

    /** The 21 strings in order, then the JSON text. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (s in strings()) dest.writeString(s)
        dest.writeString(json?.toString() ?: "{}")
    }

    override fun describeContents(): Int = 0

    companion object {
        /** The bill of one payment-customer row (see BillDataCreator.fromJson). */
        @JvmStatic
        fun fromJson(json: JSONObject?): BillData = BillDataCreator.fromJson(json)

        /** Reads the layout [writeToParcel] writes (the same reads as BillDataCreator). */
        @JvmField
        val CREATOR: Parcelable.Creator<BillData> = object : Parcelable.Creator<BillData> {
            override fun createFromParcel(parcel: Parcel): BillData = BillData().apply {
                fun next() = parcel.readString() ?: ""
                usageType = next(); usageThisPeriod = next(); energyCharge = next(); supplyServiceCharge = next()
                discountsNConcessions = next(); billingPeriod = next(); totalBillThisPeriod = next()
                amountOverdue = next(); totalAmountDue = next(); dueDate = next(); paymentType = next()
                invoiceId = next(); invoiceUrl = next(); overDueAmount = next(); objHansenBillDetail = next()
                dueAmount = next(); referenceNumber = next(); customerNumber = next(); customerName = next()
                emailId = next(); thisPeriodOverdue = next()
                json = JSONObject(parcel.readString() ?: "{}")
            }

            override fun newArray(size: Int): Array<BillData?> = arrayOfNulls(size)
        }
    }
}
