package password.validation

/**
 * Callbacks for list results, loads and validation outcomes. Every method does nothing by default,
 * so each implementer overrides only the events it handles.
 */
interface DataCallback {

    /** A list arrived for the first time. */
    fun onListLoaded(list: ArrayList<*>) {}

    /** A list that was shown before changed. */
    fun onListChanged(list: ArrayList<*>) {}

    /** A request finished with no result. */
    fun onResultEmpty(response: ArrayList<Any?>) {}

    /** A request finished with a result. */
    fun onResultLoaded(response: ArrayList<Any?>) {}

    /** A request failed. */
    fun onError(list: ArrayList<*>) {}

    /** A request succeeded. */
    fun onSuccess(list: ArrayList<*>) {}

    /** Data is being loaded. */
    fun onLoading(list: ArrayList<*>?) {}

    /** The data changed. */
    fun onDataChanged(list: ArrayList<*>?) {}

    /** The form's values are ready to send. */
    fun submit(list: ArrayList<*>) {}

    /** Every field passed; [values] holds the fields' texts in order. */
    fun onValidationSuccess(values: ArrayList<String>) {}

    /** Some field failed; [errors] holds the messages of the failing rules (maybe none). */
    fun onValidationFailure(errors: ArrayList<String>) {}

    companion object {
        /**
         * A new parameter map for a request that [repository] will send; the caller adds its own
         * entries.
         */
        @JvmStatic
        fun createParams(@Suppress("UNUSED_PARAMETER") repository: Any?): HashMap<String, Any?> = HashMap()
    }
}
