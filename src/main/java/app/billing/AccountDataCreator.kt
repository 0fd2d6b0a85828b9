/*
 * Rebuilds AccountData either from a Parcel or from a server JSON object. createFromParcel reads
 * values strictly in sequence: forty-one strings, then one int, then the raw JSON text. That order
 * is the contract with whatever wrote the parcel. fromJson instead looks each field up by key and
 * keeps the passed JSONObject on the result. On both paths every string field goes through
 * StringUtils.sanitize, and defaultPaymentType is the only field read as a number.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.callbacks.StringUtils
import org.json.JSONObject

class AccountDataCreator : Parcelable.Creator<AccountData> {

    /**
     * A parcel is read front to back, so moving, adding or removing any read here shifts every
     * later value into the wrong field unless the writing side changes the same way.
     */
    override fun createFromParcel(parcel: Parcel): AccountData {
        val accountData = AccountData()
        accountData.userId = StringUtils.sanitize(parcel.readString())
        accountData.name = StringUtils.sanitize(parcel.readString())
        accountData.addressId = StringUtils.sanitize(parcel.readString())
        accountData.address = StringUtils.sanitize(parcel.readString())
        accountData.accountNumber = StringUtils.sanitize(parcel.readString())
        accountData.tokenValue = StringUtils.sanitize(parcel.readString())
        accountData.customerType = StringUtils.sanitize(parcel.readString())
        accountData.customerTypeDesc = StringUtils.sanitize(parcel.readString())
        accountData.homeInfoStatus = StringUtils.sanitize(parcel.readString())
        accountData.languageCode = StringUtils.sanitize(parcel.readString())
        accountData.userFont = StringUtils.sanitize(parcel.readString())
        accountData.dashboardOption = StringUtils.sanitize(parcel.readString())
        accountData.loginToken = StringUtils.sanitize(parcel.readString())
        accountData.cityId = StringUtils.sanitize(parcel.readString())
        accountData.zipCode = StringUtils.sanitize(parcel.readString())
        accountData.cityName = StringUtils.sanitize(parcel.readString())
        accountData.stateName = StringUtils.sanitize(parcel.readString())
        accountData.emailId = StringUtils.sanitize(parcel.readString())
        accountData.mobilePhone = StringUtils.sanitize(parcel.readString())
        accountData.homePhone = StringUtils.sanitize(parcel.readString())
        accountData.firstName = StringUtils.sanitize(parcel.readString())
        accountData.lastName = StringUtils.sanitize(parcel.readString())
        accountData.totalAmountDue = StringUtils.sanitize(parcel.readString())
        accountData.dueDate = StringUtils.sanitize(parcel.readString())
        accountData.paymentMode = StringUtils.sanitize(parcel.readString())
        accountData.overDueStatus = StringUtils.sanitize(parcel.readString())
        accountData.overDueStatusMessage = StringUtils.sanitize(parcel.readString())
        accountData.remainingBalance = StringUtils.sanitize(parcel.readString())
        accountData.portalAccessType = StringUtils.sanitize(parcel.readString())
        accountData.status = StringUtils.sanitize(parcel.readString())
        accountData.message = StringUtils.sanitize(parcel.readString())
        accountData.utilityAccountNumber = StringUtils.sanitize(parcel.readString())
        // These six reads keep the position in step: six entries sit between utilityAccountNumber
        // and consumerName, and their values are dropped so that consumerName and the reads after
        // it land on the right entries.
        StringUtils.sanitize(parcel.readString())
        StringUtils.sanitize(parcel.readString())
        StringUtils.sanitize(parcel.readString())
        StringUtils.sanitize(parcel.readString())
        StringUtils.sanitize(parcel.readString())
        StringUtils.sanitize(parcel.readString())
        accountData.consumerName = StringUtils.sanitize(parcel.readString())
        accountData.meterStatus = StringUtils.sanitize(parcel.readString())
        accountData.currentBalance = StringUtils.sanitize(parcel.readString())
        // This is read as an int at this exact point, after the forty-one strings and before the
        // JSON text; reading it any other way would misalign the JSON read that follows.
        accountData.defaultPaymentType = parcel.readInt()
        // A null string falls back to "{}", so json is never null after this, but text that is not
        // valid JSON makes JSONObject throw JSONException.
        val json = parcel.readString() ?: "{}"
        accountData.json = JSONObject(json)
        return accountData
    }

    /**
     * Returns an array of the requested size with every slot null, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<AccountData?> {
        return arrayOfNulls<AccountData>(size)
    }

    companion object {

        /**
         * The given object itself is stored as accountData.json, not a copy, so later changes to
         * that object show through the result.
         */
        fun fromJson(jsonObject: JSONObject): AccountData {
            val accountData = AccountData()
            accountData.json = jsonObject
            // optString gives an empty string for a missing key and the text "null" for a JSON
            // null, and sanitize receives that value.
            accountData.userId = StringUtils.sanitize(jsonObject.optString("UserID"))
            accountData.name = StringUtils.sanitize(jsonObject.optString("Name"))
            accountData.addressId = StringUtils.sanitize(jsonObject.optString("AddressId"))
            accountData.address = StringUtils.sanitize(jsonObject.optString("Address"))
            accountData.accountNumber = StringUtils.sanitize(jsonObject.optString("AccountNumber"))
            accountData.tokenValue = StringUtils.sanitize(jsonObject.optString("TokenValue"))

            accountData.customerType = StringUtils.sanitize(jsonObject.optString("CustomerType"))
            accountData.customerTypeDesc = StringUtils.sanitize(jsonObject.optString("CustomerTypeDesc"))
            accountData.homeInfoStatus = StringUtils.sanitize(jsonObject.optString("HomeInfoStatus"))

            accountData.languageCode = StringUtils.sanitize(jsonObject.optString("LanguageCode"))
            accountData.userFont = StringUtils.sanitize(jsonObject.optString("UserFont"))
            accountData.dashboardOption = StringUtils.sanitize(jsonObject.optString("DashboardOption"))
            accountData.loginToken = StringUtils.sanitize(jsonObject.optString("LoginToken"))
            accountData.cityId = StringUtils.sanitize(jsonObject.optString("CityId"))
            accountData.zipCode = StringUtils.sanitize(jsonObject.optString("ZipCode"))
            accountData.cityName = StringUtils.sanitize(jsonObject.optString("CityName"))
            accountData.stateName = StringUtils.sanitize(jsonObject.optString("StateName"))
            accountData.emailId = StringUtils.sanitize(jsonObject.optString("EmailID"))
            accountData.mobilePhone = StringUtils.sanitize(jsonObject.optString("MobilePhone"))
            accountData.homePhone = StringUtils.sanitize(jsonObject.optString("HomePhone"))
            accountData.firstName = StringUtils.sanitize(jsonObject.optString("FirstName"))
            accountData.lastName = StringUtils.sanitize(jsonObject.optString("LastName"))
            accountData.totalAmountDue = StringUtils.sanitize(jsonObject.optString("TotalAmountDue"))
            accountData.dueDate = StringUtils.sanitize(jsonObject.optString("DueDate"))
            accountData.paymentMode = StringUtils.sanitize(jsonObject.optString("PaymentMode"))
            accountData.overDueStatus = StringUtils.sanitize(jsonObject.optString("OverDueStatus"))
            accountData.overDueStatusMessage = StringUtils.sanitize(jsonObject.optString("OverDueStatusMessage"))
            accountData.remainingBalance = StringUtils.sanitize(jsonObject.optString("RemainingBalance"))
            accountData.portalAccessType = StringUtils.sanitize(jsonObject.optString("PortalAccessType"))
            // The status comes from the all-caps key "STATUS", unlike the mixed-case keys around
            // it.
            accountData.status = StringUtils.sanitize(jsonObject.optString("STATUS"))
            accountData.message = StringUtils.sanitize(jsonObject.optString("Message"))
            // optInt falls back to 1 when the key is missing or its value cannot be read as an
            // int. The parcel path has no such default and takes whatever int it reads.
            accountData.defaultPaymentType = jsonObject.optInt("DefaultPaymentType", 1)
            accountData.consumerName = StringUtils.sanitize(jsonObject.optString("ConsumerName"))
            accountData.utilityAccountNumber = StringUtils.sanitize(jsonObject.optString("UtilityAccountNumber"))
            accountData.meterStatus = StringUtils.sanitize(jsonObject.optString("MeterStatus"))
            accountData.currentBalance = StringUtils.sanitize(jsonObject.optString("CurrentBalance"))

            return accountData
        }
    }
}
