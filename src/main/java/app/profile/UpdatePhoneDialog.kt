package app.profile

import app.editor.EditorFieldType
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/** The phone number editor of a service account; starts at the formatted number (INITIAL_VALUE_KEY). */
class UpdatePhoneDialog : UpdateEmailDialog() {

    override fun configure() {
        title = ResourceStrings.getString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone)
        fieldType = EditorFieldType.PHONE
        emptyMessage = ResourceStrings.getString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER)
        invalidMessage = ResourceStrings.getString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
    }
}
