package app.dialog

import account.ui.dispatch.FieldType
import account.ui.dispatch.SingleFieldDialog
import account.ui.dispatch.SingleTextFieldListener
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.billing.AccountData

/** Sets up and shows a [SingleFieldDialog] (one field, e.g. the bill delivery email). */
class FieldEditDialog {
    var title: String = ""
    var value: String = ""
    var fieldType: FieldType = FieldType.TEXT
    var account: AccountData? = null
    /** The field must be filled (and valid) before Done. */
    var required: Boolean = false
    var requiredMessage: String = ""
    var invalidMessage: String = ""
    var dismissOnDone: Boolean = true

    /** Shows the dialog in [fragmentManager]; [listener] hears Done and Cancel. */
    fun show(fragmentManager: FragmentManager, listener: SingleTextFieldListener) {
        val dialog = SingleFieldDialog()
        // The keys SingleFieldDialog reads its arguments under.
        dialog.arguments = Bundle().apply {
            putString("com.pelnelio.scm.extra_field_label", title)
            putString("com.pelnelio.scm.extra_field_value", value)
            putString("com.pelnelio.scm.extra_field_type", fieldType.name)
            putBoolean("com.pelnelio.scm.extra_has_validation", required)
            putString("com.pelnelio.scm.extra_blank_message", requiredMessage)
            putString("com.pelnelio.scm.extra_invalid_message", invalidMessage)
            putBoolean("com.pelnelio.scm.extra_dismiss_dialog", dismissOnDone)
            putParcelable("com.pelnelio.scm.extra_accountdata", account)
        }
        dialog.listener = listener
        dialog.show(fragmentManager, "FieldEditDialog")
    }
}
