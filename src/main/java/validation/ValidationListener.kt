package validation

import password.validation.DataCallback

/** A validation listener that only needs to know that every field passed. */
abstract class ValidationListener : DataCallback {

    /** Every field passed. */
    open fun onValidationSuccess() {}

    override fun onValidationSuccess(values: ArrayList<String>) = onValidationSuccess()
}
