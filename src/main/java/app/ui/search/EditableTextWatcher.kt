/*
 * Puts the picked suggestion's string form into the bound text field, then applies it as the
 * fragment's search filter; dismissal does nothing, and items other than SelectedLocation fail the
 * cast.
 */
package app.ui.search

import android.text.Editable
import app.billing.SelectedLocation
import app.map.AddAttachmentLayoutBinding
import ui.autocomplete.AutocompleteListener

class EditableTextWatcher(private val binding: AddAttachmentLayoutBinding, private val fragment: PaymentLocationFragment) : AutocompleteListener {
    override fun onItemSelected(editable: Editable, obj: Any) {
        val selectedObject = obj as SelectedLocation
        binding.editText.setText(selectedObject.toString())
        fragment.applySearchFilter(selectedObject)
    }

    override fun onDismiss() {
    }
}
