/*
 * Builds an AlertDialog from the fragment's arguments: option lists, a multi-choice flag, a title
 * and a button text. In multi-choice mode taps only update the checked array, and the positive
 * button reports the ticked options. In single-choice mode a tap reports that one option and
 * closes the dialog. The listener properties must be set by the caller; while they are null,
 * choices and dismissals are dropped.
 */
package app.billing2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.footprint.item.FootprintItem
import app.selection.ActivityResult
import app.selection.DismissCallback

/**
 * The footprint item picker: the options of its arguments (extra_option_items, preselected
 * extra_selected_items, extra_is_multi_choice, extra_page_title, extra_button_title). The choice goes
 * to [footprintListener]; closing without a choice tells [optionCallback].
 */
class FootprintItemFragment : DialogFragment() {

    var footprintListener: FootprintListener? = null
    /** The footprint row the picker was opened for. */
    var footprintItem: FootprintItem? = null
    var optionCallback: DismissCallback? = null

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val options = args.getParcelableArrayList<ActivityResult>("extra_option_items") ?: ArrayList()
        val preselected = args.getParcelableArrayList<ActivityResult>("extra_selected_items") ?: ArrayList()
        val multiChoice = args.getBoolean("extra_is_multi_choice")
        val labels = options.map { it.label as CharSequence }.toTypedArray()
        // Preselection uses equals on ActivityResult, so it matches equal options even when they
        // are different instances.
        val checked = BooleanArray(options.size) { options[it] in preselected }
        val builder = AlertDialog.Builder(requireContext()).setTitle(args.getString("extra_page_title"))
        if (multiChoice) {
            builder.setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
            // A missing or blank button title falls back to the platform OK text.
            builder.setPositiveButton(args.getString("extra_button_title")?.takeIf { it.isNotBlank() } ?: getString(android.R.string.ok)) { _, _ ->
                footprintListener?.onItemsSelected(ArrayList(options.filterIndexed { i, _ -> checked[i] }))
            }
        } else {
            // With nothing preselected, indexOfFirst gives -1 and no row starts checked; with
            // several preselected, only the first is checked.
            builder.setSingleChoiceItems(labels, checked.indexOfFirst { it }) { dialog, which ->
                footprintListener?.onItemsSelected(arrayListOf(options[which]))
                // Tapping a single-choice row doesn't close an AlertDialog on its own.
                dialog.dismiss()
            }
        }
        builder.setNegativeButton(android.R.string.cancel) { _, _ -> optionCallback?.onDismiss() }
        return builder.create()
    }

    /**
     * Back or an outside touch cancels without any button, so this path reports dismissal too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        optionCallback?.onDismiss()
    }
}
