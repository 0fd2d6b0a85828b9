package app.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Lists the user's service addresses; choosing one sets the fragment result [REQUEST_KEY] (the
 * account number and address text) and closes the list. It does not change the selected address.
 */
class ChooseAddressFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val addresses = AddressStore.getAddressList()
        val labels = addresses.map { "${it.addressText.orEmpty()} -#${it.accountNumber.orEmpty()}" }
        return ListView(inflater.context).apply {
            adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, labels)
            setOnItemClickListener { _, _, position, _ ->
                val address = addresses[position]
                parentFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(KEY_ACCOUNT_NUMBER to address.accountNumber, KEY_ADDRESS to address.addressText)
                )
                parentFragmentManager.popBackStack()
            }
        }
    }

    companion object {
        const val REQUEST_KEY = "choose_address"
        const val KEY_ACCOUNT_NUMBER = "accountNumber"
        const val KEY_ADDRESS = "address"
    }
}
