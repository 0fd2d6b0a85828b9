/*
 * Handles clicks on the payment information screen, running one action on the host fragment that
 * is chosen by the integer given at construction. Action 0 logs a close event and navigates back,
 * 2 adds the selected method for the stored service address, and 3 removes the selected method and
 * logs the removal. Action 1 and any other value reload the payment methods.
 */
package payment2

import android.view.View
import app.address.AddressStore
import utils.ListUtils
import app.callbacks.StringUtils

class PaymentActionClickListener(
    private val host: ManagePaymentMethodFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                host.trackUserBehavior(
                    "Account",
                    "Payment Information",
                    "Click_CloseButton_OpenPaymentInformationPage",
                    "ACC_01_04_54",
                    ""
                )
                // The activity is null once the fragment is detached, so the back navigation is
                // skipped in that case.
                host.activity?.onBackPressed()
            }

            1 -> host.loadPaymentMethods()

            2 -> {
                host.dismissKeyboard()
                val addr = AddressStore.getServiceAddress()
                // Without a stored service address, this click only dismisses the keyboard.
                if (addr != null) {
                    host.paymentViewmodel.addPaymentMethod(
                        addr.getPremiseId(),
                        addr.getAccountId(),
                        host.selectedPaymentMethod!!
                    )
                }
            }

            3 -> {
                val pm = host.selectedPaymentMethod
                val acc = host.accountNumber
                // Both account fields take the host's account number before the removal request is
                // sent with this object.
                pm?.accountNumber = acc; pm?.billingAccountNumber = acc
                host.dismissKeyboard()
                host.paymentViewmodel.removePaymentMethod(host.selectedPaymentMethod!!)
                // This is null when no card type is set, so the label passed to the event becomes
                // the concatenation of null and the suffix.
                val repl = host.selectedPaymentMethod?.cardType?.let { StringUtils.formatCardType(it) }
                host.trackUserBehavior(
                    "Account",
                    "Payment Information",
                    "Click_RemoveButton_RemovePaymentMethod",
                    "ACC_01_03_55",
                    ListUtils.concat(repl, " Payment Method")
                )
            }

            else -> host.loadPaymentMethods()
        }
    }
}
