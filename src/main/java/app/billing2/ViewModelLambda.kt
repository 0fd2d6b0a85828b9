/*
 * Writes values delivered for the payment methods screen into its fragment: mode 0 replaces the
 * method list and picks a selection, and any other mode records the chosen option and asks the
 * view model for its payment methods.
 */
package app.billing2

import kotlin.jvm.internal.Lambda
import app.billing.model.PaymentMethod
import app.billing.model.PaymentOption
import app.callbacks.AppUtils2
import app.callbacks.StringUtils

/**
 * Callback of [PaymentMethodsFragment]: mode 0 receives the list of payment methods,
 * any other mode receives the selected payment option.
 */
class PaymentSelectionLambda(
    val fragment: PaymentMethodsFragment,
    val mode: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<PaymentMethod>
                AppUtils2.dismissProgressDialog()
                val paymentMethods = fragment.paymentMethods
                // The list is replaced, not appended to, so a repeated delivery leaves no
                // duplicates.
                paymentMethods.clear()
                paymentMethods.addAll(list)
                // With an empty list the earlier selection is kept and only the view is refreshed.
                if (paymentMethods.size > 0) {
                    // Prefer the method with the remembered id, else the default one
                    fragment.selectedPaymentMethod = if (StringUtils.isNotEmpty(fragment.selectedMethodId)) {
                        // Gives null when no method has the remembered id.
                        paymentMethods.firstOrNull { it.id == fragment.selectedMethodId }
                    } else {
                        paymentMethods.firstOrNull { it.isDefault }
                    }
                }
                fragment.updateView()
            }
            else -> {
                // The option id is stored as a string and sent to loadPaymentMethods.
                val optionId = (value as PaymentOption).id.toString()
                fragment.selectedOptionId = optionId
                fragment.viewModel.loadPaymentMethods(optionId)
            }
        }
    }
}
