/*
 * Models a guest-user invitation, built either from a server JSON record or from values the invite
 * screen supplies. The JSON constructor reads each key with a fallback, so a missing key gives an
 * empty string, role 1 or request status 0. It passes the account value to resolveServiceAccount,
 * which returns null for a blank value, parses a JSON object into a ServiceAddress, and otherwise
 * searches AddressStore for a matching utility account number. Only the secondary constructor
 * fills serviceAccountNew; records parsed from JSON always leave it null.
 */
package guestuser

import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import org.json.JSONObject
import org.json.JSONTokener
import parsing.ServiceAddressParser
import app.address.AddressStore

/**
 * Only userRole, roleName, name and status are required; every other field defaults to an empty
 * string, zero or null, so a partly filled invitation can still be built.
 */
data class GuestUser(
    val userRole: Int,
    val roleName: String,
    val name: String,
    val status: String,
    val guestUserId: String = "",
    val email: String = "",
    val accessPeriod: String = "",
    val requestDate: String = "",
    val expirationDate: String = "",
    val requestStatus: Int = 0,
    val serviceAccount: ServiceAddress? = null,
    val mobilenumber: String = "",
    val serviceAccountNew: AccountItem? = null

) {

    /**
     * Each opt call returns its fallback for an absent key instead of throwing; for example, a
     * record without RoleId gets userRole 1.
     */
    constructor(jsonObject: JSONObject) : this(
        userRole = jsonObject.optInt("RoleId", 1),
        roleName = jsonObject.optString("RoleName", ""),
        name = jsonObject.optString("GuestName", ""),
        status = jsonObject.optString("Status", ""),
        guestUserId = jsonObject.optString("RequestID",""),
        email = jsonObject.optString("GuestEmailAddress", ""),
        accessPeriod = jsonObject.optString("AccessExpiryDate", ""),
        requestDate = jsonObject.optString("RequestDate", ""),
        expirationDate = jsonObject.optString("ExpirationDate", ""),
        requestStatus = jsonObject.optInt("RequestStatus", 0),
        serviceAccount = resolveServiceAccount(
            jsonObject.optString("UtilityAccountNumber")
        ),
        mobilenumber = jsonObject.optString("GuestPhoneNumber", ""),
        serviceAccountNew = null
    ) {
    }

    /** A new invitation as the invite screen builds it: the account's service address and the chosen account. */
    constructor(
        userRole: Int, roleName: String, name: String, status: String, email: String, accessPeriod: String,
        mobileNumber: String, serviceAddress: ServiceAddress?, serviceAccount: AccountItem?
    ) : this(
        userRole = userRole, roleName = roleName, name = name, status = status, email = email,
        accessPeriod = accessPeriod, serviceAccount = serviceAddress, mobilenumber = mobileNumber,
        serviceAccountNew = serviceAccount
    )

    companion object {

        // Runs while the object is being constructed, so AddressStore must already hold the
        // addresses for a plain account number to match; with no match the result is null.
        private fun resolveServiceAccount(
            utilityAcc: String?
        ): ServiceAddress? {

            // Null or empty input gives no address, so the tokenizer never sees an empty source.
            if (utilityAcc.isNullOrEmpty()) return null
            // nextValue only decides the shape: a leading brace yields a JSONObject, while a
            // number or plain string takes the store lookup.
            val value = JSONTokener(utilityAcc).nextValue()

            return if (value is JSONObject) {
                // Account given as a JSON object
                ServiceAddressParser.parse(JSONObject(utilityAcc!!))
            } else {
                // Account given as a number: look it up among the stored addresses
                AddressStore.getAddressList()
                    .firstOrNull { it.utilityAccountNumber == utilityAcc }
            }
        }
    }
}
