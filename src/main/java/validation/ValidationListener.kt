package validation

import password.validation.DataCallback

/**
 * A validation listener that only needs to know that every field passed. An interface, so a screen
 * fragment can be one beside its BaseFragment class.
 */
interface ValidationListener : DataCallback {

    /** Every field passed. */
    open fun onValidationSuccess() {}

    override fun onValidationSuccess(values: ArrayList<String>) = onValidationSuccess()
}
