/*
 * Receives a BillingConfig result and closes the progress dialog. While the fragment still has an
 * activity, it then shows the result's message in a dialog whose positive button is handled by
 * MultiActionClickListener in mode 4, which gets the config through a Ref.ObjectRef.
 */
package app.ui.clicks

import app.base.MultiActionClickListener
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.login.BillingConfig
import kotlin.jvm.internal.Ref

class MfaLoginLambda(private val f: BillingFragment2) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val passwordExpired = value as BillingConfig
        AppUtils2.dismissProgressDialog()
        val ref = Ref.ObjectRef<BillingConfig>()
        ref.element = passwordExpired
        val activity = f.activity
        if (activity != null) {
            ProgressDialogHolder.showDialog(
                passwordExpired.message,
                f.requireActivity(),
                positiveListener = MultiActionClickListener(ref, activity, f, 4)
            )
        }
    }
}
