package loginlisteners

import android.view.View
import app.callbacks.UiUtils
import com.pelnelio.scm.module.login.view.LoginActivity
import text.SpanClickListener

/**
 * The sign-in screen's text links: [kind] 0 "Register now" opens registration, 1 "Continue as guest" the
 * pay-without-signing-in flow, 2 "Click here" the pre-login demand response programme.
 */
class ClickListenerCallback(private val activity: LoginActivity, private val kind: Int) : SpanClickListener {

    override fun onSpanClicked(view: View, span: String) {
        when (kind) {
            0 -> {
                activity.logLoginEvent("Click_RegisterNow_OpenRegistrationPage", "LOG_00_01_05")
                UiUtils.openModule(activity, "REGISTRATION", null)
            }
            1 -> {
                activity.logLoginEvent("Click_ContinueAsGuest_OpenPayBillPage", "LOG_00_01_06")
                UiUtils.openModule(activity, "PAY_BILL_PRELOGIN", null)
            }
            2 -> UiUtils.openModule(activity, "DEMAND_RESPONSE_PRELOGIN", null)
        }
    }
}
