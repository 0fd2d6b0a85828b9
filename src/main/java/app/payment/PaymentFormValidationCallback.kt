package app.payment

import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import password.validation.DataCallback

/**
 * The outcome of validating a payment form: [kind] 0 the bank-account form, 1 the card form.
 * When every field passes, the typed details go into the form's payment request and its
 * selection listener is told.
 */
class PaymentFormValidationCallback(
    private val fragment: BaseFragment,
    @Suppress("unused") private val binding: ViewBinding,
    private val kind: Int
) : DataCallback {

    override fun onValidationSuccess(values: ArrayList<String>) {
        fragment.dismissKeyboard()
        when (kind) {
            0 -> (fragment as AddBankAccountFragment).let {
                it.applyFields()
                it.selectionListener?.onPaymentMethodSelected(it.paymentRequest)
            }
            else -> (fragment as AddCardFragment).let {
                it.applyFields()
                if (it.formMode == 1) it.saveCard() else it.selectionListener?.onPaymentMethodSelected(it.paymentRequest)
            }
        }
    }
}
