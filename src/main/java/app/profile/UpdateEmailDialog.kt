package app.profile

import android.os.Bundle
import app.editor.EditorFieldType
import app.editor.FieldEditListener
import app.editor.TextFieldEditor
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * The email editor of a service account (arguments: SERVICE_ADDRESS_KEY, ACCOUNT_ADDRESS_RIGHTS,
 * INITIAL_VALUE_KEY); the saved email goes to [listener].
 */
open class UpdateEmailDialog : TextFieldEditor(18) {

    /** Told the saved value. */
    var listener: AccountItemClickListener? = null
        set(value) {
            field = value
            fieldListener = if (value == null) null else FieldEditListener { value.onValueSaved(it) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configure()
        fieldValue = arguments?.getString("INITIAL_VALUE_KEY").orEmpty()
        hasValidation = true
    }

    /** Sets the title, field type and messages of this editor. */
    open fun configure() {
        title = ResourceStrings.getString(R.string.ML_SETTING_Lbl_Email)
        fieldType = EditorFieldType.EMAIL
        emptyMessage = ResourceStrings.getString(R.string.ML_Enter_Email_Address)
        invalidMessage = ResourceStrings.getString(R.string.ML_Invalid_UserInformation_Email)
    }
}
