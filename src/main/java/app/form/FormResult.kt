package app.form

/** The result of submitting a form: the server's status, message and the fields it returned. */
class FormResult {
    var status: Int = 0
    var message: String = ""
    /** The answer row's fields by name, in order. */
    val values: LinkedHashMap<String, String> = LinkedHashMap()
    /** A registration form's pages, whether it has sub-forms (pages from the bundled definition), and its fields above and below the pages. */
    val sections: ArrayList<FormSection> = ArrayList()
    var hasSubForms: Boolean = false
    val entryItems: ArrayList<ServiceField> = ArrayList()
    val exitItems: ArrayList<ServiceField> = ArrayList()
}
