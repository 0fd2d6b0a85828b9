package app.textinput

import android.os.Bundle
import app.editor.EditorFieldType
import app.editor.FieldEditListener
import app.editor.TextFieldEditor

/** The e-mail edit dialog: its label, value and checks come from the arguments (extra_*); [callback] gets the saved address. */
class EmailTextFieldDialogFragment : TextFieldEditor() {

    var callback: FieldEditListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        title = args.getString("com.pelnelio.scm.extra_field_label").orEmpty()
        fieldValue = args.getString("com.pelnelio.scm.extra_field_value").orEmpty()
        fieldType = EditorFieldType.EMAIL
        hasValidation = args.getBoolean("com.pelnelio.scm.extra_has_validation")
        emptyMessage = args.getString("com.pelnelio.scm.extra_blank_message").orEmpty()
        invalidMessage = args.getString("com.pelnelio.scm.extra_invalid_message").orEmpty()
        fieldListener = callback
    }
}
