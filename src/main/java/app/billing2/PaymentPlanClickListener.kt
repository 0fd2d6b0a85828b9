/*
 * Handles clicks for PaymentPlanFragment, with caseIndex choosing the action. Index 0 shows an
 * information dialog about pay-on-time discounts. Index 1 opens the payment-plan enrollment
 * module. Index 2 asks for confirmation before a plan is cancelled. Any other index does nothing.
 */
package app.billing2

import android.text.Html
import android.view.View
import app.address.AddressStore
import app.base.ConfirmAction
import app.billing5.DialogHelper
import app.callbacks.ProgressDialogHolder
import app.callbacks.UiUtils
import java.util.Locale

class PaymentPlanClickListener(
    val owner: PaymentPlanFragment,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                // Flag 0 is the legacy HTML mode. Calling toString on the Spanned drops the bold
                // styling, so the dialog receives plain text.
                val spanned = Html.fromHtml("If we are able to provide you with a fixed instalment payment plan, you may still be eligible for your pay on time discount (if this discount applies to your specific energy plan). You will receive the discount as long as you pay in full before the due date on your bill.\n\n\nHowever, if you are unable to pay <b>in full</b> by the due date, the pay on time discount won’t be applied.", 0)
                val lock = ProgressDialogHolder
                val spannedStr = spanned?.toString()?:"null"
                val context = owner.requireActivity()
                val title = "Important information about pay on time discounts."
                DialogHelper.showDialog(lock, spannedStr, context, title,
                    false, null, null, null, null, null,
                    null, 0, 0, 0, 0, 0, 524280)
            }
            1 -> {
                // This check avoids requireContext throwing when the fragment is detached from its
                // host.
                if (owner.context != null) {
                    UiUtils.openModule(owner.requireContext(), "ENROLL_PAYMENT_PLAN", null)
                }
            }
            2 -> {
                val locale = Locale.getDefault()
                var accountNumber = ""
                // With no service address, or a null account number, the account stays empty,
                // giving "account number  will be cancelled".
                AddressStore.getServiceAddress()?.also {
                    accountNumber = it.getAccountNumber()?:""
                }
                // The spread array supplies the single argument for the one %s in the message.
                val dialogMessage = String.format(locale, "Are you sure you wish to cancel this payment plan? Please note that you will still be obliged to pay any outstanding bills and/or debts you have on your account. We encourage you to keep your existing payment plan if you are having difficulty paying your bills.Call our support team on 1800 555 010 if you are unsure about cancelling your plan.if you click yes, your payment plan for account number %s will be cancelled immediately. You will receive a confirmation email. If you wish to keep this payment plan, click no ", *arrayOf(accountNumber))
                val requireActivity = owner.requireActivity()
                val confirmAction = ConfirmAction(2)
                // ConfirmAction(2) is passed as the Yes listener, while the No label is paired
                // with a null argument.
                DialogHelper.showDialog(ProgressDialogHolder, dialogMessage, requireActivity, "Confirmation",
                    false, "Yes", confirmAction, null, null, "No",
                    null, 0, 0, 0, 0, 0, 519880)
            }
        }
    }
}
