package payment2

import app.ui.inputfield.InputFieldController
import autocomplete.AutoComplete
import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData

/**
 * Takes a pick of the bank form's autocomplete popup [listId] ("0" city, "1" state) into [controller]; a
 * city also fills the zip code when it has one. [mode] is the form's mode (BankDetailFragment.DEFAULT_MODE).
 */
class PendingIntentHolder(
    private val listId: String,
    private val controller: InputFieldController?,
    private val owner: BankDetailFragment,
    private val mode: Int
) : AutoComplete.OnItemPicked {

    override fun onItemPicked(item: AutoCompleteTableItemData) {
        if (listId == "1") {
            owner.pendingItem = item
            controller?.setTextInternal(item.stateCode.orEmpty().ifEmpty { item.name.orEmpty() })
        } else {
            owner.selectedItem = item
            controller?.setTextInternal(item.name)
            if (!item.zipCode.isNullOrEmpty()) owner.zipInput?.setTextInternal(item.zipCode)
        }
    }
}
