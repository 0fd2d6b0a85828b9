package picker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ib.DialogTags

/** A single-choice list dialog over [DialogTags] entries; the picked entry goes to the listener. */
class ItemPickerDialog : DialogFragment() {

    /** Receives the entry the user picked. */
    fun interface OnItemPicked {
        fun selectItem(item: DialogTags)
    }

    private var title: String? = null
    private var items: List<DialogTags> = emptyList()
    private var listener: OnItemPicked? = null
    private var selected: DialogTags? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    /** The entries to show, who gets the pick, and the entry shown as checked (null: none). */
    fun populate(items: List<DialogTags>, listener: OnItemPicked?, selected: DialogTags?) {
        this.items = ArrayList(items)
        this.listener = listener
        this.selected = selected
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built from memory only: after a re-creation the list is gone, so the dialog closes.
        if (items.isEmpty()) dismissAllowingStateLoss()
        val labels = items.map { it.label }.toTypedArray<CharSequence>()
        val checked = items.indexOfFirst { it.id == selected?.id }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                listener?.selectItem(items[which])
                dialog.dismiss()
            }
            .create()
    }

    fun show(manager: FragmentManager) {
        show(manager, "ItemPickerDialog")
    }
}
