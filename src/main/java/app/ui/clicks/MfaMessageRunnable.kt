/*
 * Runs after a request from BillingFragment2. Mode 0 shows an invalid-user message chosen by the
 * recovery request type, and any other mode restarts the resend timer and reports that the code
 * was sent.
 */
package app.ui.clicks

import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import com.pelnelio.intellismart.dgvcl.R

class MfaMessageRunnable(private val f: BillingFragment2, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                AppUtils2.dismissProgressDialog()
                // A null recoveryRequest, or any type other than 1, selects the email variant.
                val message = if (f.recoveryRequest?.type == 1) {
                    f.getResourceString(R.string.ML_Invalid_UserInformation)
                } else {
                    f.getResourceString(R.string.ML_Invalid_UserInformation_Email)
                }
                ProgressDialogHolder.showDialog(message, f.requireActivity())
            }

            else -> {
                AppUtils2.dismissProgressDialog()
                f.startResendTimer()
                f.activity?.let {
                    ProgressDialogHolder.showDialog(f.getResourceString(R.string.ML_Authentication_Sent), it)
                }
            }
        }
    }
}
