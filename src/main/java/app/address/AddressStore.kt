package app.address

import app.prefs.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/**
 * The signed-in user's service addresses and the one selected: the address every account request is made for.
 * The list is kept in preferences (as the login / address responses gave it), the selection by account number.
 */
object AddressStore {

    /** Preference holding the address list (JSON). */
    const val ADDRESS_LIST_KEY = "com.pelnelio.scm.SERVICE_ADDRESS_LIST"
    private const val SELECTED_KEY = "com.pelnelio.scm.SELECTED_ACCOUNT_NUMBER"

    private val gson = Gson()
    private var addresses: List<ServiceAddress>? = null

    /** The addresses, loaded from preferences on first use. */
    @JvmStatic
    @Synchronized
    fun getAddressList(): List<ServiceAddress> {
        if (addresses == null) loadSavedAddresses()
        return addresses.orEmpty()
    }

    /**
     * The address in use: the one selected, else the one the list marks selected, else the default, else the
     * first; null when there is none.
     */
    @JvmStatic
    @Synchronized
    fun getServiceAddress(): ServiceAddress? {
        val list = getAddressList()
        if (list.isEmpty()) return null
        val selected = PreferenceHelper.getPreference(SELECTED_KEY, "") as? String
        if (!selected.isNullOrEmpty()) list.firstOrNull { it.accountNumber == selected }?.let { return it }
        return list.firstOrNull { it.isSelected } ?: list.firstOrNull { it.isDefaultAddress } ?: list[0]
    }

    /** The user's default address, else the first; null when there is none. */
    @JvmStatic
    fun getDefaultServiceAddress(): ServiceAddress? {
        val list = getAddressList()
        return list.firstOrNull { it.isDefaultAddress } ?: list.firstOrNull()
    }

    /** Selects [address] for the next requests; null drops the choice (the list's own marks then decide). */
    @JvmStatic
    @Synchronized
    fun setSelectedAddress(address: ServiceAddress?) {
        PreferenceHelper.setPreference(SELECTED_KEY, address?.accountNumber)
    }

    /** Replaces the address list with the addresses in [list] (other items are skipped) and keeps it. */
    @JvmStatic
    @Synchronized
    fun saveAll(list: List<*>) {
        val kept = list.filterIsInstance<ServiceAddress>()
        addresses = kept
        PreferenceHelper.setPreference(ADDRESS_LIST_KEY, gson.toJson(kept))
    }

    /** Reloads the address list from preferences (after it was saved there, e.g. from the profile response). */
    @JvmStatic
    @Synchronized
    fun loadSavedAddresses() {
        val json = PreferenceHelper.getPreference(ADDRESS_LIST_KEY, "") as? String
        addresses = if (json.isNullOrEmpty()) {
            emptyList()
        } else {
            try {
                gson.fromJson<List<ServiceAddress>>(json, object : TypeToken<List<ServiceAddress>>() {}.type).orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /** An update-info request already failed with [error]. */
    @JvmStatic
    fun forException(error: Exception): tasks.InfoTask = tasks.CompletionSource().apply { setException(error) }.task
}
