/*
 * Handles the payment method step's buttons by action code. Action 0 saves the chosen method, its
 * token and the pay date into the owner's draft, then advances. Action 1 goes back. Action 2
 * launches the add-payment-method activity. Any other code opens a single-choice pay-date dialog.
 */
package app.billing2

import android.content.Intent
import android.view.View
import app.billing.EnrollmentDraft
import payment2.PaymentMethodFragment
import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import app.efficiency.AutoCompleteItemParser
import com.pelnelio.scm.module.payment_method.view.createBundle
import localization.ResourceStrings

class PaymentMethodClickListener(
    private val owner: PaymentMethodFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val method = owner.selectedMethod
                if (method != null) {
                    val result = owner.activityResult
                    // Advances only when a method and a date result are both chosen and methodId
                    // is non-zero. Otherwise the click does nothing.
                    if (result != null && method.methodId != 0) {
                        // The draft is created on demand, so the first valid click works even if
                        // no draft was supplied.
                        if (owner.draft == null) owner.draft = EnrollmentDraft()
                        owner.draft?.paymentMethod = method
                        // A null token is stored as an empty string.
                        owner.draft?.token = method.token ?: ""
                        owner.draft?.payDate = result.code
                        owner.navigator?.onNext()
                    }
                }
            }
            1 -> owner.navigator?.onBack()
            2 -> {
                val intent = Intent(owner.requireActivity(), PaymentMethodActivity::class.java).apply {
                    putExtras(AutoCompleteItemParser.createBundle(2, AppUtils.getServiceAddressType(), 3, 1))
                }
                // The activity's result comes back through the owner's paymentLauncher callback.
                owner.paymentLauncher.launch(intent)
            }
            else -> {
                SelectionDialogBuilder(type = 2).also {
                    it.title = ResourceStrings.getString(R.string.ML_Select_Payment_date)
                    it.buttonText = owner.getResourceString(R.string.ML_Common_Done)
                    SelectionDialogBuilder.setupSingleChoice(it, owner.options, owner.selectedOptions, owner.activityResult)
                }.show(owner.childFragmentManager)
            }
        }
    }
}
