package app.validation

import android.content.Context
import password.validation.DataCallback
import password.validation.ListItem
import password.validation.ValidationManager

/** Validates a form's fields at once and reports the outcome to [listener]. */
class FormValidator(val context: Context?) {

    var listener: DataCallback? = null

    /** Runs every field's rules; [listener] gets the values or the error messages. */
    fun validate(fields: List<ListItem>) {
        val manager = ValidationManager(requireNotNull(context))
        manager.listener = listener
        manager.setValidations(fields)
    }
}
