/*
 * Finishes a payment call for PaymentSuccessFragment, picking its path by the variant. Variants 0
 * to 2 expect a PaymentInfo: they log an analytics event, then show a success dialog built from
 * the fragment's amount and e-mail and the result's transaction id. Any other variant expects a
 * PaymentToken, dismisses the progress dialog and calls handleFailure when the fragment's status
 * is 1.
 */
package app.billing2

import app.billing.PaymentInfo
import com.pelnelio.intellismart.dgvcl.R
import app.efficiency.ConfirmationDialogs
import app.dialog.MessageDialogBuilder
import ki.MessageDialogHolder
import localization.ResourceStrings
import app.billing.model.PaymentToken
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.UiUtils

class PaymentResultHandler(val fragment: PaymentSuccessFragment, val variant: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (variant) {
            0, 1, 2 -> {
                // The argument must be a PaymentInfo here; any other type makes the cast throw
                // ClassCastException.
                onPaymentResult(p1 as PaymentInfo)
            }
            else -> {
                val result = p1 as PaymentToken
                AppUtils2.dismissProgressDialog()
                if (fragment.status == 1) {
                    fragment.handleFailure()
                }
            }
        }
    }

    fun onPaymentResult(result: PaymentInfo) {
        // The current dialog is dismissed even if the fragment is detached; the rest needs a
        // context.
        MessageDialogHolder.current.dismiss()
        if (fragment.context != null) {
            var text = ResourceStrings.getString(R.string.ML_PAYMENT_SUCCESS_XX)
            // Removes the currency symbol from the template before the placeholders are filled.
            text = text.replace(AppUtils.currencyFormat, "", false)
            // [amount] is matched ignoring case, but [emailaddress] only in exact case; a missing
            // e-mail is replaced by an empty string.
            val replaceText = text.replace("[amount]", UiUtils.formatAmount(2, fragment.paymentAmount), true)
            val replaceText2 = replaceText.replace("[emailaddress]", fragment.paymentData.accountData?.email ?: "", false)
            fragment.trackUserBehavior(
                "Billing",
                "Pre Login",
                "Click_Submit_PayBillSuccessDeclineScreen",
                "BIL_01_02_47",
                "Payment was made successfully",
                "Account Number: ${fragment.paymentData.accountData?.accountNumber}; Payment of Amount ${UiUtils.formatAmount(
                    2,
                    fragment.paymentAmount
                )} was made successfully"
            )
            val bundle = MessageDialogBuilder().apply {
                content = fragment.buildSummary(result)
                addDetail("${ResourceStrings.getString(R.string.ML_Billing_Lbl_TransactionID)}#: ${result.transactionId}")
                title = ResourceStrings.getString(R.string.ML_Payment_Success)
                detail = replaceText2
            }.build()
            ConfirmationDialogs.show(
                fragment.childFragmentManager,
                bundle,
                PaymentSuccessCallback(
                    fragment,
                    when (variant) {
                        // Only variants 0, 1 and 2 reach this point, so the callback always gets
                        // this handler's own variant.
                        0 -> 0
                        1 -> 1
                        else -> 2
                    }
                )
            )
        }
    }
}
