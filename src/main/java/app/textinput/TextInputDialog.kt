package app.textinput

import androidx.fragment.app.FragmentManager
import app.editor.EditorFieldType
import app.editor.FieldEditListener
import app.editor.TextFieldEditor

/** The kinds of text a one-field dialog takes. */
enum class InputType { TEXT, EMAIL, USERNAME }

/** Which e-mail address a dialog edits. */
enum class EmailFieldType { EMAIL, ALT_EMAIL }

/**
 * The settings of a one-field text dialog ([kind] as the editor's): its label, starting value, kind of text
 * ([InputType] or [EmailFieldType]), checks and button word. [showDialog] opens the editor with them.
 */
class TextInputDialog(val kind: Int) {
    var itemType: String? = null
    var fieldLabel: String = ""
    var fieldValue: String = ""
    var fieldType: Any? = null
    var infoText: String? = null
    var hasValidation: Boolean = false
    var blankMessage: String = ""
    var invalidMessage: String = ""
    var buttonText: String = ""
    var dismissDialog: Boolean = false

    /** Opens the editor on [fragmentManager]; [callback] gets the saved value. */
    fun showDialog(fragmentManager: FragmentManager, callback: FieldEditListener) {
        val editor = TextFieldEditor(kind)
        editor.title = fieldLabel
        editor.fieldValue = fieldValue
        editor.fieldType = if (fieldType == InputType.EMAIL || fieldType is EmailFieldType) EditorFieldType.EMAIL else EditorFieldType.NICKNAME
        editor.hasValidation = hasValidation
        editor.emptyMessage = blankMessage
        editor.invalidMessage = invalidMessage
        editor.show(fragmentManager, callback)
    }
}
