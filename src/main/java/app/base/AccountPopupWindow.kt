package app.base

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import app.address.AddressStore
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/**
 * The account list dropped from the address toolbar: one row per address in AddressStore.
 * Choosing another account makes it the selected address and calls [onAddressChanged]; any choice
 * closes the list.
 */
class AccountPopupWindow(
    context: Context,
    private val onAddressChanged: (ServiceAddress) -> Unit
) : PopupWindow(context) {

    init {
        val addresses = AddressStore.getAddressList()
        val current = AddressStore.getServiceAddress()
        val labels = addresses.map { "${it.addressText.orEmpty()} -#${it.accountNumber.orEmpty()}" }
        val list = ListView(context).apply {
            setBackgroundColor(Color.WHITE)
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, labels)
            setOnItemClickListener { _, _, position, _ ->
                val address = addresses[position]
                // The selection changes only when another account number is chosen (ignoring case).
                if (!address.accountNumber.equals(current?.accountNumber, ignoreCase = true)) {
                    AddressStore.setSelectedAddress(address)
                    onAddressChanged(address)
                }
                dismiss()
            }
        }
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
