package app.options

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * A sheet of options to pick one from: its [title], the options and the one selected. Without a save button a pick
 * is told to the listener at once; with one ([buttonText]) the pick is told when it is pressed.
 */
class InfoBottomSheet : DialogFragment() {

    /** Told of the option picked (its index). */
    fun interface Listener {
        fun onOptionSelected(index: Int)
    }

    var title: String = ""
    var showSaveButton: Boolean = false
    var showCancelButton: Boolean = false
    var buttonText: String = ""
    private var options: List<String> = emptyList()
    private var selected: Int = -1
    private var listener: Listener? = null

    fun setOptions(options: List<String>, selected: Int, listener: Listener) {
        this.options = options
        this.selected = selected
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the fragment manager (a rotation), the sheet has lost its options and listener: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val group = RadioGroup(requireContext())
        options.forEachIndexed { which, label ->
            group.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = label
                isChecked = which == selected
                setOnClickListener {
                    selected = which
                    if (!showSaveButton) {
                        listener?.onOptionSelected(which)
                        dismiss()
                    }
                }
            })
        }
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setView(group)
        if (showSaveButton) builder.setPositiveButton(buttonText) { _, _ -> if (selected >= 0) listener?.onOptionSelected(selected) }
        if (showCancelButton) builder.setNegativeButton(ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel), null)
        return builder.create()
    }

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, "InfoBottomSheet")
}
