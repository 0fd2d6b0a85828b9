package app.form

import android.app.Dialog
import android.os.Bundle
import android.text.InputType as AndroidInputType
import android.util.Patterns
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog asking for one value ([title], prefilled with [value]). On OK the value is checked
 * (empty when [required] gives [requiredMessage]; a malformed e-mail or phone number gives
 * [invalidMessage]) and, when valid, handed to the callback and the dialog closes. [kind] is the
 * caller's tag.
 */
class TextInputDialog(val kind: Int = 0) : DialogFragment() {
    var title: String = ""
    var value: String = ""
    var inputType: InputType = InputType.TEXT
    var required: Boolean = false
    var requiredMessage: String = ""
    var invalidMessage: String = ""

    private var callback: ConfirmCallback? = null

    fun show(fragmentManager: FragmentManager, callback: ConfirmCallback) {
        this.callback = callback
        show(fragmentManager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            setText(value)
            inputType = when (this@TextInputDialog.inputType) {
                InputType.EMAIL -> AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                InputType.PHONE -> AndroidInputType.TYPE_CLASS_PHONE
                InputType.TEXT -> AndroidInputType.TYPE_CLASS_TEXT
            }
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel) { d, _ -> d.dismiss() }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val text = input.text?.toString()?.trim().orEmpty()
                val error = check(text)
                if (error != null) {
                    input.error = error
                } else {
                    callback?.onConfirm(text)
                    dismiss()
                }
            }
        }
        return dialog
    }

    /** The message for [text], or null when it is acceptable. */
    fun check(text: String): String? = when {
        text.isEmpty() -> if (required) requiredMessage else null
        inputType == InputType.EMAIL && !Patterns.EMAIL_ADDRESS.matcher(text).matches() -> invalidMessage
        inputType == InputType.PHONE && text.filter { it.isDigit() }.length != 10 -> invalidMessage
        else -> null
    }

    companion object {
        const val TAG = "TextInputDialog"
    }
}
