/*
 * Ignores the changed value, re-selects the store's current service address and posts 0 on
 * EventBus; that address must exist, or the !! throws.
 */
package account.ui.dispatch

import androidx.lifecycle.Observer
import app.events.EventBus
import app.address.AddressStore

internal class AddressListObserver<T> : Observer<T?> {
    override fun onChanged(t: T?) {
        @Suppress("UNUSED_VARIABLE")
        val addresses = t as ArrayList<*>?
        // Re-selects the stored current address and notifies listeners
        var selectedAddress = AddressStore.getServiceAddress()!!
        AddressStore.setSelectedAddress(selectedAddress)

        EventBus.post(0)
    }
}
