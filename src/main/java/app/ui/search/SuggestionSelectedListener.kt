package app.ui.search

import android.text.Editable
import app.billing.PaymentLocation
import app.billing.SelectedLocation
import app.search.SearchLayoutBinding
import com.otaliastudios.autocomplete.AutocompleteCallback

/** The payment-location city suggestions' callback: a picked location fills the search field and filters the screen by it. */
class SuggestionSelectedListener(
    private val binding: SearchLayoutBinding,
    private val fragment: PaymentLocationFragment,
) : AutocompleteCallback<PaymentLocation> {

    override fun onPopupItemClicked(editable: Editable, item: PaymentLocation): Boolean {
        val selection = SelectedLocation(item.city, item.zipCode)
        binding.edtSearch.setText(selection.toString())
        binding.edtSearch.setSelection(binding.edtSearch.length())
        fragment.dismissKeyboard()
        fragment.applySearchFilter(selection)
        return true
    }

    override fun onPopupVisibilityChanged(shown: Boolean) {}
}
