package formfields

import form.FormItem

/** A text item of an edit form: its [value], whether it shows an error, and its field type (1 plain text; 2–4 count as changes). */
class TextFormItem : FormItem {
    @JvmField var value: String = ""
    @JvmField var hasError: Boolean = false
    @JvmField var fieldType: Int = 0
}
