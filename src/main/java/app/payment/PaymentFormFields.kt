package app.payment

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.inputfield.InputFieldController
import app.validation.InputValidator
import com.pelnelio.intellismart.dgvcl.R

/** Builds the input fields of the payment forms on their ExSCMEditText views. */
internal object PaymentFormFields {

    /** A field on view [id] of [root] with hint [hintRes]; [required] adds a not-empty rule. */
    fun field(activity: FragmentActivity, root: View, id: Int, hintRes: Int, inputType: Int = 1, required: Boolean = true): InputFieldController =
        InputFieldController(activity, root.findViewById(id)).apply {
            setHintRes(hintRes)
            configureInputType(inputType, 1)
            if (required) addValidations(NotEmpty(activity.getString(R.string.ML_PaymentForm_Required)))
        }

    /** The field's text, trimmed. */
    fun text(field: InputFieldController?): String = field?.editText?.text?.toString()?.trim().orEmpty()

    /** The rule that a field is filled in. */
    private class NotEmpty(message: String) : InputValidator(message) {
        override fun isValid(value: String): Boolean = value.isNotBlank()
    }
}
