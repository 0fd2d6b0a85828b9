/*
 * Reacts to results for the payment method screen, using the kind integer given at construction to
 * decide how to handle the result object. Kinds 1, 4 and 5 treat the result as a list and pass it
 * to onMethodsLoaded. Kinds 0, 2 and 3 close the progress dialog and then start follow-up work or
 * show a message. The fragment's pendingRefresh flag links these steps. Kind 3 sets it when the
 * default method is removed. Kind 1 then picks a new default from the reloaded list and adds it.
 * Kind 2 clears the flag and reloads the list instead of confirming. Message dialogs reload the
 * list when dismissed through PaymentActionClickListener.
 */
package payment2

import androidx.fragment.app.FragmentActivity
import app.billing.DebitItem
import com.pelnelio.intellismart.dgvcl.R
import app.events.EventBus
import localization.ResourceStrings
import app.billing.model.PaymentMethod
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.parseDateOrNow
import app.callbacks.ProgressDialogHolder

class PaymentResultCallback(
    private val fragment: ManagePaymentMethodFragment,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(result: Any) {
        val dialogHelper = ProgressDialogHolder
        when (kind) {
            0 -> {
                AppUtils2.dismissProgressDialog()
                // The fragment's selectedIndex chooses the next step: 1 removes, 2 fetches autopay
                // and 3 reloads. Any other index only closes the progress dialog.
                when (fragment.selectedIndex) {
                    1 -> {
                        fragment.dismissKeyboard()
                        fragment.paymentViewmodel.removePaymentMethod(fragment.selectedPaymentMethod!!)
                    }

                    2 -> {
                        fragment.dismissKeyboard()
                        fragment.paymentViewmodel.getPaymentRequester().fetchAutopay()
                    }

                    3 -> fragment.loadPaymentMethods()
                }
            }

            // The result must be an ArrayList of PaymentMethod, because the cast is unchecked.
            1 -> onMethodsLoaded(result as ArrayList<PaymentMethod>)

            2 -> {
                AppUtils2.dismissProgressDialog()
                // The flag is cleared here rather than in onMethodsLoaded, so it stays set until
                // this update result arrives.
                if (fragment.pendingRefresh) {
                    fragment.pendingRefresh = false
                    fragment.loadPaymentMethods()
                } else {
                    val message = ResourceStrings.getString(R.string.ML_Default_Payment_Method_updated)
                    dialogHelper.showDialog(
                        message = message,
                        context = fragment.requireActivity(),
                        listener = PaymentActionClickListener(fragment, 4)
                    )
                }
            }

            3 -> {
                AppUtils2.dismissProgressDialog()
                EventBus.post(10)
                (fragment.activity as? FragmentActivity)?.let { act ->
                    // Removing the default method requires choosing a new default once the list reloads
                    if (fragment.selectedPaymentMethod?.isDefault == true) {
                        fragment.pendingRefresh = true
                    }
                    // The type check runs before the alternate-method check, so a type-2 method
                    // that is also an alternate method gets the bank message.
                    var msg = ResourceStrings.getString(R.string.ML_Msg_InsertBillPayModeDeletedCC)
                    val pm = fragment.selectedPaymentMethod
                    if (pm?.paymentType == 2) {
                        msg = ResourceStrings.getString(R.string.ML_Bank_Delete)
                    } else if (pm?.isAlternateMethod() == true) {
                        msg = ResourceStrings.getString(R.string.ML_PaymentMethodRemoved)
                    }
                    dialogHelper.showDialog(
                        message = msg,
                        context = act,
                        listener = PaymentActionClickListener(fragment, 1)
                    )
                }
            }

            4 -> onMethodsLoaded(result as ArrayList<PaymentMethod>)

            5 -> onMethodsLoaded(result as ArrayList<PaymentMethod>)

            else -> {
                // Kinds outside 0 to 5 only close the progress dialog.
                AppUtils2.dismissProgressDialog()
            }
        }
    }

    private fun onMethodsLoaded(items: java.util.ArrayList<PaymentMethod>) {
        when (kind) {
            1 -> {
                // A replacement default is chosen only when the list has items and a default
                // method was removed. The list is shown either way.
                if (items.isNotEmpty() && fragment.pendingRefresh) {
                    var target: PaymentMethod? = null
                    val pmType = fragment.selectedPaymentMethod?.paymentType
                    // For type 1, the method with the latest expiry month wins. For example, an
                    // expiry of 202712 beats 202601.
                    if (pmType == 1) {
                        target = items.filter { methods -> methods.paymentType == 1 }.maxByOrNull {
                            parseDateOrNow(
                                it.expiryDate,
                                "yyyyMM"
                            )!!
                        }
                    } else {
                        // For other types, the method of the same type as the removed one with the
                        // latest sortDate wins.
                        val filtered =
                            items.filter { methods -> methods.paymentType == fragment.selectedPaymentMethod?.paymentType }
                        target = filtered.maxByOrNull { it.sortDate() }
                    }
                    // When no method of the matching type remains, the method with the latest
                    // sortDate in the whole list is used.
                    if (target == null) {
                        target = items.maxByOrNull { it.sortDate() }
                    }
                    if (target != null) {
                        fragment.dismissKeyboard()
                        AddressStore.getServiceAddress()
                            ?.let { fragment.paymentViewmodel.addPaymentMethod(it.getPremiseId(), it.getAccountId(), target) }
                    }
                }
                fragment.updatePaymentMethods(items)
            }

            4 -> {
                AppUtils2.dismissProgressDialog()
                if (items.size != 0) {
                    // When the list is empty, debitItem keeps its previous value.
                    fragment.debitItem = items[0] as DebitItem
                }
            }

            else -> {
                AppUtils2.dismissProgressDialog()
                // Only kind 5 reaches this branch. It keeps just the GetScheduledPayment elements
                // and stores them in a new list.
                fragment.scheduledPayments = ArrayList((items as ArrayList<*>).filterIsInstance<com.pelnelio.scm.module.billing.model.GetScheduledPayment>())
            }
        }
    }
}
