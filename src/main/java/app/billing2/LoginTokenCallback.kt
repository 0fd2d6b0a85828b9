/*
 * Handles the response of the pre-login token request. The progress dialog is always dismissed.
 * Only a SuccessResponse tagged "USERLOGIN_GETID" has its PreLoginTokenId saved to UserSession,
 * and BaseFragment.sharedText is then passed on. With methodType 0 the fragment must be a
 * PaymentSuccessFragment; with any other value it must be a PreLoginPaymentStepOneFragment.
 */
package app.billing2

import response.ApiResponse
import response.SuccessResponse
import app.base.BaseFragment
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.network.callback.Callback
import com.pelnelio.scm.application.data.database.entities.PreLoginTokenId

class LoginTokenCallback(
    private val fragment: BaseFragment,
    private val methodType: Int
) : Callback {

    override fun onResponse(s: String?, apiResponse: ApiResponse?) {
        when (methodType) {
            0 -> {
                // Cast before the dialog is dismissed, so a mismatched fragment throws and leaves
                // the progress dialog open.
                val successFragment = fragment as PaymentSuccessFragment
                AppUtils2.dismissProgressDialog()
                if (apiResponse is SuccessResponse<*> && s == "USERLOGIN_GETID") {
                    val data = apiResponse.data as PreLoginTokenId
                    // The token is saved before navigation, so the screen that follows can read it
                    // from the session.
                    UserSession.save(data)
                    successFragment.navigateOnLoginSuccess(BaseFragment.sharedText)
                }
            }

            else -> {
                val stepOneFragment = fragment as PreLoginPaymentStepOneFragment
                AppUtils2.dismissProgressDialog()
                if (apiResponse is SuccessResponse<*> && s == "USERLOGIN_GETID") {
                    val data = apiResponse.data as PreLoginTokenId
                    UserSession.save(data)
                    stepOneFragment.handleAuthEvent(BaseFragment.sharedText)
                }
            }
        }
    }
}
