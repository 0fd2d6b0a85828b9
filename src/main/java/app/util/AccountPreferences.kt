package app.util

import app.address.AddressStore

/** Reads account settings of the selected service account. */
object AccountPreferences {

    /** The selected account's user type as a number (2 is a business account), 0 when unknown. */
    @JvmStatic
    fun getAccountType(): Int =
        AddressStore.getServiceAddress()?.getUserType()?.trim()?.toIntOrNull() ?: 0
}
