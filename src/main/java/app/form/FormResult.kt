package app.form

/** The result of submitting a form: the server's status, message and the fields it returned. */
class FormResult {
    var status: Int = 0
    var message: String = ""
    /** The answer row's fields by name, in order. */
    val values: LinkedHashMap<String, String> = LinkedHashMap()
}
