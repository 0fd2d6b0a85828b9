/*
 * Builds a ServiceAddress from a JSON object, reading each field by key and trying another
 * spelling when the first is missing or empty. Missing keys leave empty strings and a role of 0.
 */
package parsing

import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import org.json.JSONObject

/** Reads a service address (account and its place) given as a JSON object, e.g. a guest user's UtilityAccountNumber. */
object ServiceAddressParser {

    @JvmStatic
    fun parse(json: JSONObject): ServiceAddress {
        val address = ServiceAddress()
        address.accountNumber = json.optString("AccountNumber", "")
        // Without a utility account number the account number is used, e.g. {"AccountNumber":"42"}
        // gives 42 for both.
        address.utilityAccountNumber = json.optString("UtilityAccountNumber", "").ifEmpty { address.accountNumber }
        address.customerNumber = json.optString("CustomerNo", "").ifEmpty { json.optString("CustomerNumber", "") }
        address.addressId = json.optString("AddressID", "").ifEmpty { json.optString("AddressId", "") }
        address.address = json.optString("Address", "").ifEmpty { json.optString("FullAddress", "") }
        address.streetAddress = json.optString("StreetAddress", "")
        address.city = json.optString("City", "")
        address.state = json.optString("State", "")
        address.zipCode = json.optString("ZipCode", "")
        address.addressType = json.optString("AddressType", "")
        address.nickName = json.optString("NickName", "")
        // RoleId is used when present and numeric; otherwise RoleID, then 0.
        address.roleId = json.optInt("RoleId", json.optInt("RoleID", 0))
        return address
    }
}
