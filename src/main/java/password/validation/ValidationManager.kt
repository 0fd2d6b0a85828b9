package password.validation

import android.content.Context
import android.widget.EditText
import collections.ArrayUtils

class ValidationManager(context: Context?) {

    var listener: DataCallback? = null

    val validations = ArrayList<ListItem>()
    /**
     * Replaces the list and validates at once, so the listener must be set first or the result is
     * lost.
     */
    fun setValidations(validations: List<ListItem>) {
        this.validations.clear()
        this.validations.addAll(validations)
        validate()
    }

    fun setValidationArray(vararg items: ListItem) {
        validations.clear()
        validations.addAll(ArrayUtils.asList(items))
        validate()
    }


    // Clears old errors, runs each field's validators and reports either the collected values or the error messages.
    fun validate() {
        val errorList = ArrayList<String>()
        val result = ArrayList<String>()
        // Clearing every field first lets a field that now passes drop its old message.
        for (list in validations) {
            list.inputLayout?.error = null
            list.inputLayout?.isErrorEnabled = false
        }
        var isValid = true
        for (list in validations) {
            val etField = list.inputLayout?.editText as EditText?
            val text = etField?.text ?: list.value
            // Fields with neither EditText text nor a value are skipped, counting neither as valid
            // nor as failed.
            val value = text?.toString() ?: continue
            var fieldValid = true
            for (inputValidator in list.validators) {
                // Only the first failing validator per field is reported. An empty message fails
                // the field without showing an error.
                if (!inputValidator.isValid(value)) {
                    if (inputValidator.errorMessage().isNotEmpty()) {
                        list.inputLayout?.isErrorEnabled = true
                    }
                    if (inputValidator.errorMessage().isNotEmpty()) {
                        errorList.add(inputValidator.errorMessage())
                        list.inputLayout?.error = (inputValidator.errorMessage())
                    }
                    fieldValid = false
                    break
                }
            }
            if (fieldValid) {
                // Data validators run only after every input validator passes, and they get the
                // raw text. Their messages are collected but not shown on the field.
                for (dataValidator in list.dataValidators) {
                    fieldValid = dataValidator.isValid(text)
                    if (!fieldValid) {
                        errorList.add(dataValidator.errorMessage())
                        break
                    }
                }
            }
            if (!fieldValid) {
                isValid = false
                continue
            }
            result.add(value)
        }
        // At least one value is required, so when every field is skipped the failure callback
        // fires with an empty list. The result keeps the order of validations.
        if (errorList.isEmpty() && isValid && result.isNotEmpty()) {
            listener?.onValidationSuccess(result)
        } else {
            listener?.onValidationFailure(errorList)
        }
    }

    /** The kind of check a field failed: its input rules, or its data rules run after them. */
    enum class RuleType { INPUT, DATA }

    /** A listener told that every field passed, or given the first failure's message. */
    interface ValidationListener : validation.ValidationListener {
        fun onValidationFailure(ruleType: RuleType, errorMesage: String) {}

        /** The failure as the manager reports it: the first message, read as a field's input rule. */
        override fun onValidationFailure(errors: ArrayList<String>) =
            onValidationFailure(RuleType.INPUT, errors.firstOrNull().orEmpty())
    }
}
