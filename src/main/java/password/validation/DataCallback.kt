package password.validation

/**
 * The outcome of a validation (ValidationManager, FormValidator). Implementers name the two
 * outcomes differently, so each success or failure is passed on to every name of it; all do nothing
 * by default and each implementer overrides only its own pair.
 */
interface DataCallback {

    /** Every field passed; [values] holds the fields' texts in order. */
    fun onValidationSuccess(values: ArrayList<String>) {
        onListChanged(values)
        onResultLoaded(ArrayList<Any?>(values))
        onSuccess(values)
        onDataChanged(values)
        submit(values)
        onAction(values)
    }

    /** Some field failed; [errors] holds the messages of the failing rules (maybe none). */
    fun onValidationFailure(errors: ArrayList<String>) {
        onListLoaded(errors)
        onResultEmpty(ArrayList<Any?>(errors))
        onError(errors)
        onLoading(errors)
    }

    // Names of a success, each given the fields' values.
    fun onListChanged(list: ArrayList<*>) {}
    fun onResultLoaded(response: ArrayList<Any?>) {}
    fun onSuccess(list: ArrayList<*>) {}
    fun onDataChanged(list: ArrayList<*>?) {}
    fun submit(list: ArrayList<*>) {}
    fun onAction(list: ArrayList<*>) {}

    // Names of a failure, each given the error messages.
    fun onListLoaded(list: ArrayList<*>) {}
    fun onResultEmpty(response: ArrayList<Any?>) {}
    fun onError(list: ArrayList<*>) {}
    fun onLoading(list: ArrayList<*>?) {}

    companion object {
        /**
         * A new parameter map for a request that [repository] will send; the caller adds its own
         * entries.
         */
        @JvmStatic
        fun createParams(@Suppress("UNUSED_PARAMETER") repository: Any?): HashMap<String, Any?> = HashMap()
    }
}
