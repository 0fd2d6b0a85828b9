package app.form

/** An opt-in of the registration's last page (a check box or an option): its key, its text and the answer saved (code and text). */
class RegistrationData(val fieldKey: String, val displayText: String) {
    var savedResponse: Response? = null

    fun saveResponse(code: String, text: String) {
        savedResponse = Response(code, text)
    }

    /** A saved answer. */
    class Response(val code: String, val text: String)
}
