package app.attachment

import app.selection.ActivityResult
import app.ui.inputfield.InputFieldController
import registration.AddressParser
import servicesuccess.OpenMediaPickerListener

/** A choice field of a form, whose options are picked in a selection dialog (SubmitListener). */
class AttachmentFormHandler {
    companion object {
        /** The options [results] picked for [item]: their codes are its answer, their labels show in [field], and [listener] is told. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun handleResults(owner: AttachmentFormHandler, results: List<ActivityResult>, item: AddressParser, field: InputFieldController?,
                          picker: OpenMediaPickerListener?, listener: ItemChangeListener?) {
            item.update(item.key ?: item.fieldId.toString(), results.joinToString(",") { it.code })
            field?.setTextInternal(results.joinToString(", ") { it.label })
            listener?.onItemChanged(item)
        }
    }
}
