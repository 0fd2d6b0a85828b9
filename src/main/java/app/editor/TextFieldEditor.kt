package app.editor

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * A one-field edit dialog ([kind] 1 the account nickname): titled [title], starting at [fieldValue];
 * Save checks the value ([emptyMessage] when blank, [invalidMessage] when it does not fit [fieldType])
 * and hands it to the listener given to [show].
 */
open class TextFieldEditor(val kind: Int = 0) : DialogFragment() {
    var title: String = ""
    var fieldValue: String = ""
    var isNumeric: Boolean = false
    var fieldType: EditorFieldType = EditorFieldType.NICKNAME
    var hasValidation: Boolean = false
    var emptyMessage: String = ""
    var invalidMessage: String = ""

    /** Gets the saved value. */
    var fieldListener: FieldEditListener? = null

    /** Shows the editor on [fragmentManager]; [listener] gets the saved value. */
    fun show(fragmentManager: FragmentManager, listener: FieldEditListener) {
        fieldListener = listener
        show(fragmentManager, javaClass.simpleName)
    }

    /** Whether [value] fits the field (email or phone pattern; any text for a nickname). */
    open fun isValid(value: String): Boolean = when (fieldType) {
        EditorFieldType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(value).matches()
        EditorFieldType.PHONE -> Patterns.PHONE.matcher(value).matches()
        EditorFieldType.NICKNAME -> true
    }

    /** The keyboard for the field. */
    open fun keyboardType(): Int = when {
        isNumeric || fieldType == EditorFieldType.PHONE -> InputType.TYPE_CLASS_PHONE
        fieldType == EditorFieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        else -> InputType.TYPE_CLASS_TEXT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        input.id = android.R.id.edit
        input.hint = title
        input.inputType = keyboardType()
        input.setText(fieldValue)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setPositiveButton(ResourceStrings.getString(R.string.ML_MyAccount_btn_Save), null)
            .setNegativeButton(ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel), null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val value = input.text.toString().trim()
                when {
                    hasValidation && value.isEmpty() -> input.error = emptyMessage
                    hasValidation && !isValid(value) -> input.error = invalidMessage
                    else -> {
                        fieldListener?.onFieldSaved(value)
                        dismiss()
                    }
                }
            }
        }
        return dialog
    }
}
