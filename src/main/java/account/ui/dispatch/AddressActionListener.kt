/*
 * Handles the positive button of the address dialogs that ResultObserver shows, and reloads
 * customer info on every click. The action picks what happens next. 0 only reloads. 1 reloads,
 * then replaces the stored address list with the addresses that differ from the selected account
 * on both premise and address number, and marks the first of them selected. Any other value
 * reloads, then keeps every address but marks as selected only the one matching the account on
 * both fields. For example, with three addresses where one matches both, action 1 drops that one,
 * and any address sharing either field, while the other action keeps all three and sets the two
 * others to "0".
 */
package account.ui.dispatch

import android.view.View
import app.address.AddressStore
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

internal class AddressActionListener(
    private val owner: AccountInfoFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The values in use are 0, 1 and anything else; ResultObserver passes 0, 1 and 2. Each
        // branch that reads selectedAccount needs it to be non-null, since it is read with !!.
        when (action) {
            0 -> owner.loadCustomerInfo()
            1 -> {
                owner.loadCustomerInfo()
                val addresses: List<ServiceAddress> = AddressStore.getAddressList()
                val serviceAddressList = ArrayList<ServiceAddress>()
                for (address: ServiceAddress in addresses) {
                    // Keeps addresses matching neither the account's premise nor its address number
                    if (!address.premiseId()
                            .equals(owner.selectedAccount!!.premiseId, ignoreCase = true) &&
                        !address.addressNumber()
                            .equals(owner.selectedAccount!!.addressNumber, ignoreCase = true)
                    ) {
                        serviceAddressList.add(address)
                    }
                }
                // If the filter leaves nothing, the store is left untouched, and the selected
                // address is not cleared.
                if (serviceAddressList.size > 0) {
                    serviceAddressList[0].setAddressNumber(serviceAddressList[0].addressNumber())
                    serviceAddressList[0].setSelected(true)
                    // The selection is cleared first and the filtered list then saved, only when
                    // it is non-empty.
                    AddressStore.setSelectedAddress(null)
                    AddressStore.saveAll(serviceAddressList)
                }
            }
            else -> {
                owner.loadCustomerInfo()
                val addresses: List<ServiceAddress> = AddressStore.getAddressList()
                val serviceAddressList: ArrayList<ServiceAddress> =
                    ArrayList<ServiceAddress>()
                for (serviceAddress in addresses) {
                    // Unlike action 1, both fields must match, case-insensitively, for an address
                    // to become the selected one.
                    if (serviceAddress.premiseId()
                            .equals(owner.selectedAccount!!.premiseId, ignoreCase = true) &&
                        serviceAddress.addressNumber()
                            .equals(owner.selectedAccount!!.addressNumber, ignoreCase = true)
                    ) {
                        serviceAddress.setAddressNumber(owner.selectedAccount!!.addressNumber)
                        serviceAddress.setSelected(true)
                    } else {
                        // Addresses that don't match stay in the list, unselected and with number
                        // "0".
                        serviceAddress.setAddressNumber("0")
                        serviceAddress.setSelected(false)
                    }
                    serviceAddressList.add(serviceAddress)
                }
                // The list is empty only when the store returned no addresses, because every
                // address is added.
                if (serviceAddressList.size > 0) {
                    AddressStore.setSelectedAddress(null)
                    AddressStore.saveAll(serviceAddressList)
                }
            }
        }
    }
}
