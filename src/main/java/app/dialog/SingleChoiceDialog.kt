package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ib.DialogTags

/** A titled list of choices with the current one marked; picking one tells the listener and closes the dialog. */
class SingleChoiceDialog : DialogFragment() {

    /** Told which choice was picked. */
    fun interface ChoiceListener {
        fun onChoiceSelected(item: DialogTags)
    }

    var title: String = ""
    private var items: List<DialogTags> = emptyList()
    private var listener: ChoiceListener? = null
    private var selected: DialogTags? = null

    /** The choices, who is told of the pick, and the choice marked at first (none when null). */
    fun setup(items: List<DialogTags>, listener: ChoiceListener?, selected: DialogTags?) {
        this.items = ArrayList(items)
        this.listener = listener
        this.selected = selected
    }

    fun show(manager: FragmentManager) = show(manager, "SingleChoiceDialog")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = items.map { it.label }.toTypedArray<CharSequence>()
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(labels, items.indexOf(selected)) { _, which ->
                listener?.onChoiceSelected(items[which])
                dismiss()
            }
            .create()
    }
}
