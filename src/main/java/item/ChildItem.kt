/*
 * Builds one ServiceAddress from a JSON row by copying each server key into its matching field,
 * reading text with optString, the role as an int and the default flag as a boolean.
 */
package item

import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import org.json.JSONObject

/** Parser of one service-address row (account-address and address-list answers) into a [ServiceAddress]. */
object ChildItem {

    @JvmStatic
    fun fromJson(json: JSONObject?): ServiceAddress {
        // A null row is read as an empty object, so every text field becomes the empty string,
        // roleId 0 and isDefaultAddress false.
        val row = json ?: JSONObject()
        val address = ServiceAddress()
        // A key sent as JSON null comes through optString as the text "null", not as an empty
        // string.
        address.id = row.optString("ID")
        address.addressId = row.optString("AddressID")
        address.accountId = row.optString("AccountID")
        address.accountNumber = row.optString("AccountNumber")
        address.utilityAccountNumber = row.optString("UtilityAccountNumber")
        address.userId = row.optString("UserID")
        address.addressType = row.optString("AddressType")
        address.accountType = row.optString("AccountType")
        address.type = row.optString("Type")
        address.paymentMode = row.optString("PaymentMode")
        address.serviceType = row.optString("ServiceType")
        address.address = row.optString("Address")
        address.city = row.optString("City")
        address.state = row.optString("State")
        address.zipCode = row.optString("ZipCode")
        address.latitude = row.optString("Latitude")
        address.longitude = row.optString("Longitude")
        address.nickName = row.optString("NickName")
        address.customerNumber = row.optString("CustomerNo")
        // optInt also takes a number sent as text, such as "3"; anything else gives 0.
        address.roleId = row.optInt("RoleID")
        // The field is filled from the key IsDefaultAccount.
        address.isDefaultAddress = row.optBoolean("IsDefaultAccount")
        return address
    }
}
