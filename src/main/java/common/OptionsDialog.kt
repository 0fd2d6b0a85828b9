package common

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.billing2.ActionDispatcher
import models.OptionItem

/** A list of options; picking one tells [listener] (an item click listener) and closes the dialog. */
class OptionsDialog : DialogFragment() {

    var options: List<OptionItem> = emptyList()
    var listener: Any? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, options.map { it.title })
        return AlertDialog.Builder(requireContext())
            .setAdapter(adapter) { _, which -> ActionDispatcher(this, 0).handleItem(options[which]) }
            .create()
    }
}
