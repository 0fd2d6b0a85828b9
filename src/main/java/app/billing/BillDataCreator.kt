/*
 * Rebuilds BillData either from a Parcel or from a bill JSON object. The parcel path reads
 * twenty-one strings in a fixed order, turning a null into an empty string, then reads the raw
 * JSON text, and stores the values exactly as read. The JSON path looks each field up by key and
 * passes every value through StringUtils.sanitize. The five amount fields also go through
 * StringUtils.formatDecimals with 2.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.callbacks.StringUtils
import org.json.JSONObject

class BillDataCreator : Parcelable.Creator<BillData> {

    /**
     * The reads follow the write order one for one, so any reorder here must be matched on the
     * writing side or values land in the wrong fields.
     */
    override fun createFromParcel(parcel: Parcel): BillData {
        val billData = BillData()
        billData.usageType = parcel.readString() ?: ""
        billData.usageThisPeriod = parcel.readString() ?: ""
        billData.energyCharge = parcel.readString() ?: ""
        billData.supplyServiceCharge = parcel.readString() ?: ""
        billData.discountsNConcessions = parcel.readString() ?: ""
        billData.billingPeriod = parcel.readString() ?: ""
        billData.totalBillThisPeriod = parcel.readString() ?: ""
        billData.amountOverdue = parcel.readString() ?: ""
        billData.totalAmountDue = parcel.readString() ?: ""
        billData.dueDate = parcel.readString() ?: ""
        billData.paymentType = parcel.readString() ?: ""
        billData.invoiceId = parcel.readString() ?: ""
        billData.invoiceUrl = parcel.readString() ?: ""
        billData.overDueAmount = parcel.readString() ?: ""
        billData.objHansenBillDetail = parcel.readString() ?: ""
        billData.dueAmount = parcel.readString() ?: ""
        billData.referenceNumber = parcel.readString() ?: ""
        billData.customerNumber = parcel.readString() ?: ""
        billData.customerName = parcel.readString() ?: ""
        billData.emailId = parcel.readString() ?: ""
        billData.thisPeriodOverdue = parcel.readString() ?: ""
        // A null falls back to "{}", so json is never null here, but malformed text makes
        // JSONObject throw JSONException.
        val json = parcel.readString() ?: "{}"
        billData.json = JSONObject(json)
        return billData
    }

    /**
     * Returns an array of the requested size with every slot null, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<BillData?> {
        return arrayOfNulls<BillData>(size)
    }

    companion object {

        /**
         * A null argument becomes an empty JSONObject, so every field is derived from a missing
         * key and the result still carries a non-null json.
         */
        fun fromJson(json: JSONObject?): BillData {
            val j = json ?: JSONObject()
            val billData = BillData()
            billData.json = j
            billData.usageType = StringUtils.sanitize(j.optString("UsageType"))
            billData.usageThisPeriod = StringUtils.sanitize(j.optString("UsageThisPeriod"))
            billData.energyCharge = StringUtils.sanitize(j.optString("EnergyCharge"))
            billData.supplyServiceCharge = StringUtils.sanitize(j.optString("SupplyServiceCharge"))
            billData.discountsNConcessions = StringUtils.sanitize(j.optString("DiscountsNConcessios"))
            billData.billingPeriod = StringUtils.sanitize(j.optString("BillingPeriod"))
            // formatDecimals gets the already sanitized text, and the 2 is passed in the same way
            // for every amount field below.
            billData.totalBillThisPeriod = StringUtils.formatDecimals(2, StringUtils.sanitize(j.optString("TotalBillThisPeriod")))
            billData.amountOverdue = StringUtils.formatDecimals(2, StringUtils.sanitize(j.optString("AmountOverdue")))
            billData.totalAmountDue = StringUtils.formatDecimals(2, StringUtils.sanitize(j.optString("TotalAmountDue")))
            billData.dueDate = StringUtils.sanitize(j.optString("DueDate"))
            billData.paymentType = StringUtils.sanitize(j.optString("PaymentType"))
            billData.invoiceId = StringUtils.sanitize(j.optString("InvoiceId"))
            billData.invoiceUrl = StringUtils.sanitize(j.optString("InvoiceUrl"))
            billData.overDueAmount = StringUtils.formatDecimals(2, StringUtils.sanitize(j.optString("OverDueAmount")))
            billData.objHansenBillDetail = StringUtils.sanitize(j.optString("objHansenBillDetail"))
            billData.dueAmount = StringUtils.formatDecimals(2, StringUtils.sanitize(j.optString("DueAmount")))
            billData.referenceNumber = StringUtils.sanitize(j.optString("ReferenceNumber"))
            billData.customerNumber = StringUtils.sanitize(j.optString("CustomerNumber"))
            billData.customerName = StringUtils.sanitize(j.optString("CustomerName"))
            billData.emailId = StringUtils.sanitize(j.optString("EmailId"))
            billData.thisPeriodOverdue = StringUtils.sanitize(j.optString("ThisPeriodOverdue"))

            return billData
        }
    }
}
