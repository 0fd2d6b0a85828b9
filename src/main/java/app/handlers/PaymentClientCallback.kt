package app.handlers

import androidx.fragment.app.Fragment
import app.callbacks.ProgressDialogHolder
import com.braintreepayments.api.GooglePayIsReadyToPayCallback
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * R8-merged payment-client callback for [fragment]; kind 4 is the wallet screen's Google Pay ready check:
 * when Google Pay cannot be used it says so.
 */
class PaymentClientCallback(private val fragment: Fragment, private val kind: Int) : GooglePayIsReadyToPayCallback {
    override fun onResult(isReadyToPay: Boolean, error: Exception?) = b(isReadyToPay && error == null)

    /** Handles the ready check's answer [ready]. */
    fun b(ready: Boolean) {
        if (kind == 4 && !ready) {
            ProgressDialogHolder.showAlert(ResourceStrings.getString(R.string.ML_GooglePayNotAvailable), fragment.activity ?: return)
        }
    }
}
