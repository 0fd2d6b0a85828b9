/*
 * Handles a PaymentRemoveEvent or an API error for OtherPaymentMethodFragment, as selected by
 * kind. Kind 0 shows a success dialog whose click hands the event to ClickDispatcher, and any
 * other kind shows the error.
 */
package payment2

import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.clicks.ClickDispatcher
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

class PaymentResultLambda(private val owner: OtherPaymentMethodFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val event = p1 as app.billing.model.PaymentRemoveEvent
                AppUtils2.dismissProgressDialog()
                // The dialog is skipped when the fragment has no activity, and the event reaches
                // ClickDispatcher only through the dialog's click.
                owner.activity?.let {
                    ProgressDialogHolder.showMessageDialog(
                        message = ResourceStrings.getString(R.string.ML_PAYMENT_METHOD_SUCCESS), activity = it, clickListener = ClickDispatcher(25, owner, event))
                }
            }
            else -> {
                val err = p1 as app.network.ApiError
                AppUtils2.dismissProgressDialog()
                // Unlike PaymentObserver, a 401 while logged out is not dropped here; it falls
                // through to the plain message dialog.
                if (err.errorCode == 401 && app.callbacks.UserSession.isLoggedIn()) {
                    ProgressDialogHolder.showSessionExpired(
                        owner.requireActivity())
                } else {
                    owner.activity?.let {
                        ProgressDialogHolder.showMessageDialog(
                            message = err.errorMessage, activity = it) }
                }
            }
        }
    }
}
