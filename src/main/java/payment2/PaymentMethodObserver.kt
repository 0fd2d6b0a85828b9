/*
 * Receives the payment screen's three live data streams and applies each to the fragment. A method
 * list is filtered by the METHOD_VISIBILITY argument, copied into the fragment's paymentMethods
 * and redrawn. A token becomes the selected card number and starts a refetch. An error is routed
 * by code to a retry snackbar, a bottom sheet, a plain dialog or an empty list.
 */
package payment2

import android.os.BaseBundle
import androidx.lifecycle.Observer
import app.billing.model.PaymentMethod
import app.billing.model.PaymentToken
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.billing5.AppHelper
import app.billing5.DialogHelper
import app.clicks.ClickDispatcher
import app.clicks.ResultRunnable
import app.network.ApiError
import com.pelnelio.intellismart.dgvcl.R

// id 0: payment method list, id 1: token, any other id: errors
class PaymentMethodObserver(
    private val fragment: PaymentMethodFragment,
    private val id: Int
) : Observer<Any?> {
    override fun onChanged(ob: Any?) {
        if (id == 0) {
            // Unchecked cast; the id chosen in observeData must match the stream's element type,
            // or a ClassCastException follows.
            val data = ob as ArrayList<PaymentMethod>
            AppUtils2.dismissProgressDialog()
            fragment.paymentMethods.clear()
            val arguments: BaseBundle? = fragment.getArguments()
            // With no arguments or no key, visibility defaults to 3.
            val i = if (arguments != null) {
                arguments.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3)
            } else {
                3
            }
            val mutableList = ArrayList<PaymentMethod>(0)
            // 1 keeps banks; 2 keeps unexpired cards; 3 keeps banks, any method reporting
            // isBankExpired and unexpired cards; 4 keeps unexpired cards and banks. Any other
            // value keeps nothing. For example, with visibility 2 a list of one bank and one
            // expired card yields an empty list, so the no-card text appears.
            when (i) {
                1 -> {
                    for (paymentMethod in data) {
                        if (paymentMethod.getType() == "BANK") {
                            mutableList.add(paymentMethod)
                        }
                    }
                }

                2 -> {
                    for (paymentMethod2 in data) {
                        if (paymentMethod2.getType() == "CARD" && !paymentMethod2.isCardExpired()) {
                            mutableList.add(paymentMethod2)
                        }
                    }
                }

                3 -> {
                    for (paymentMethod3 in data) {
                        if ((paymentMethod3.getType() == "BANK" || paymentMethod3.isBankExpired() || (paymentMethod3.getType() == "CARD" && !paymentMethod3.isCardExpired()))) {
                            mutableList.add(paymentMethod3)
                        }
                    }
                }

                4 -> {
                    for (paymentMethod4 in data) {
                        if ((paymentMethod4.getType() == "CARD" && !paymentMethod4.isCardExpired() || paymentMethod4.getType() == "BANK")) {
                            mutableList.add(paymentMethod4)
                        }
                    }
                }
            }
            // The list was cleared above, so each delivery replaces the contents rather than
            // appending.
            fragment.paymentMethods.addAll(mutableList)
            fragment.setupPaymentList()
            return
        }
        if (id != 1) {
            val error = ob as ApiError
            AppUtils2.dismissProgressDialog()
            val code = error.errorCode
            var z = true
            // Codes 102 and 103 both get an indefinite snackbar whose retry action carries the
            // error.
            if (code != 102 && code != 103) {
                z = false
            }
            if (z) {
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppHelper.showSnackBarOnActivity(
                        activity,
                        error.errorMessage,
                        -2,
                        fragment.getResourceString(R.string.ML_Retry),
                        ClickDispatcher(23, fragment, error),
                        224
                    )
                }
            } else if (error.errorCode == 105) {
                fragment.showBottomSheet(ResultRunnable(fragment, error, 8))
            } else {
                // A 401 only closes the progress dialog, with no message shown.
                if (error.errorCode == 401) {
                    ProgressDialogHolder.dismissDialog(fragment.requireActivity())
                    return
                }
                // A failed payment method fetch shows the empty list and its no-card text rather
                // than a dialog.
                if (error.requestTag == "GET_PAYMENT_METHOD_TAG") {
                    fragment.paymentMethods.clear()
                    fragment.setupPaymentList()
                    return
                }
                val activity2 = fragment.getActivity()
                if (activity2 != null) {
                    DialogHelper.showDialog(
                        ProgressDialogHolder,
                        error.errorMessage,
                        activity2,
                        null as String?,
                        false,
                        null as String?,
                        null,
                        null,
                        null as Function0<Unit>?,
                        null as String?,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        524284
                    )
                }
            }
            return
        }
        val data2 = ob as PaymentToken
        // The token's access token, as a string, becomes the card number passed to the refetch,
        // which in turn drives the list branch above.
        fragment.selectedCardNumber = data2.accessToken.toString()
        fragment.fetchPaymentMethods(fragment.selectedCardNumber)
    }
}
