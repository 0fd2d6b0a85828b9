package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.listeners.ClickDispatchListener
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/**
 * The user's service accounts: a tap opens the account's information (SERVICE_ACCOUNT_DETAIL), a long
 * press asks to make it the default (ClickDispatchListener action 18); an error retry is action 19.
 */
class ServiceAccountsFragment : BaseFragment() {
    /** The account chosen in the make-default dialog. */
    var selectedAddress: ServiceAddress? = null
    private val addresses = ArrayList<ServiceAddress>()
    private var adapter: ArrayAdapter<String>? = null
    private val clickListener = ServiceAccountClickListener(this)

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_My_Account_Info))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        val list = ListView(inflater.context)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> openDetails(addresses[position]) }
        list.setOnItemLongClickListener { _, _, position, _ ->
            ClickDispatchListener(18, clickListener, addresses[position]).onClick(null)
            true
        }
        refresh()
        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /** Lists the stored accounts, the default one marked. */
    fun refresh() {
        addresses.clear()
        addresses.addAll(AddressStore.getAddressList())
        val current = AddressStore.getServiceAddress()?.accountNumber
        adapter?.clear()
        adapter?.addAll(addresses.map { address ->
            val name = address.nickName?.takeIf { it.isNotBlank() } ?: address.accountNumber.orEmpty()
            val line = listOf(name, address.address.orEmpty()).filter { it.isNotEmpty() }.joinToString("\n")
            if (address.accountNumber == current) "$line  \u2713" else line
        })
    }

    /** Makes [selectedAddress] the default account. */
    fun makeDefault() {
        val address = selectedAddress ?: return
        AddressStore.setSelectedAddress(address)
        selectedAddress = null
        refresh()
    }

    /** Opens the account information of [address]. */
    private fun openDetails(address: ServiceAddress) {
        val bundle = Bundle()
        bundle.putParcelable("com.pelnelio.scm.SERVICE_ADDRESS", address)
        getCommListener()?.navigate(bundle, "SERVICE_ACCOUNT_DETAIL")
    }

    /** Repeats the failed request [tag]: the accounts are listed again. */
    fun retryRequest(tag: String?) {
        refresh()
    }
}
