package payment2

import ib.DialogTags
import picker.ItemPickerDialog

/** The bank form's account-type pick ([kind] 0): keeps the chosen type and shows it in the field. */
class CopyPasteCallback(private val owner: BankDetailFragment, private val kind: Int) : ItemPickerDialog.OnItemPicked {

    override fun selectItem(item: DialogTags) {
        when (kind) {
            0 -> {
                owner.individualAccountType = item
                owner.paymentMethodData.accountType = item.id
                owner.bankAccountTypeInput?.setTextInternal(item.label)
            }
        }
    }
}
