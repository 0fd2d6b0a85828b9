package app.form

/** A form field's rule settings from the form definition: whether an answer is required. */
class GuestUserObserver(private val required: Boolean) {
    fun isRequired(): Boolean = required
}
