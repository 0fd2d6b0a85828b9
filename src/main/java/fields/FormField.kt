package fields

import app.form.ServiceField
import password.validation.ListItem

/** One field of a server-defined form: its key, value, whether it can be edited, its child options, and its items to validate. */
abstract class FormField {
    var key: String = ""
    var value: String = ""
    var enabled: Boolean = true
    /** The options of a choice field (a radio group's buttons). */
    var children: ArrayList<ServiceField>? = null

    /** The field's values to validate, each with its rules. */
    abstract fun buildItems(): ArrayList<ListItem>
}
