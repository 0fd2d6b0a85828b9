package app.form.list

import app.callbacks.AppUtils
import app.callbacks.formatDateUs
import app.efficiency.AddressFormSection
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Date

/**
 * The date picked for a family member row ([holder] of [adapter], DatePickerClickListener): kept as the member's date
 * of birth (item 5 of its section, beside the text items 0–4 and the choices 6–8), and the row shown again.
 */
class CopyPasteCallback(private val adapter: FamilyMemberAdapter, private val holder: FamilyMemberViewHolder) :
    MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long?) {
        val position = holder.absoluteAdapterPosition
        if (selection == null || position < 0) return
        val section: AddressFormSection = adapter.sections[position]
        section.items[5].value = formatDateUs(AppUtils.getDateFormatPattern(), Date(selection))
        adapter.notifyItemChanged(position)
    }
}
