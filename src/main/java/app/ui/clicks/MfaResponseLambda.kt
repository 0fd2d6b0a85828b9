/*
 * Handles responses for BillingFragment2, where the constructor mode decides both how the untyped
 * value is cast and what follows. Modes 0, 2 and 3 take MfaData through handleOtp, mode 1 and
 * modes above 4 take a username list through returnUsername, and mode 4 stores a BillingConfig
 * login result in secure preferences. Each path dismisses the progress dialog first. It then
 * finishes the activity with RESULT_OK, shows a message, restarts the resend timer or moves to the
 * verification step.
 */
package app.ui.clicks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.config.MfaData
import app.login.BillingConfig
import app.prefs.PreferenceHelper
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView

class MfaResponseLambda(private val f: BillingFragment2, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            // Each cast is unchecked, so a value of the wrong type for the mode throws
            // ClassCastException.
            0 -> handleOtp(value as MfaData)
            1 -> returnUsername(value as ArrayList<String>)
            2 -> handleOtp(value as MfaData)
            3 -> handleOtp(value as MfaData)
            4 -> {
                val result = value as BillingConfig
                AppUtils2.dismissProgressDialog()
                f.activity?.let {
                    StringUtils.showKeyboard(it)
                    // These writes happen only while the fragment has an activity, so a detached
                    // fragment drops the login result.
                    PreferenceHelper.setSecurePreference("loginid", f.loginId.trim().toString())
                    PreferenceHelper.setSecurePreference(
                        "com.pelnelio.scm.login_token",
                        result.loginToken
                    )
                    PreferenceHelper.setSecurePreference(
                        "com.pelnelio.scm.KEY_LOGIN_DATA_DATA",
                        result.loginData.toString()
                    )
                    PreferenceHelper.setSecurePreference(
                        "com.pelnelio.scm.SESSION_TOKEN",
                        result.sessionToken
                    )
                    // A new ENC_KEY is generated only when none is stored, so an existing key
                    // survives later logins.
                    if (StringUtils.isEmpty((PreferenceHelper.getSecurePreference("ENC_KEY", "") as String))) {
                        PreferenceHelper.setSecurePreference(
                            "ENC_KEY",
                            AppUtils.generateRandomId()
                        )
                    }
                    //Force Refresh Session
                    UserSession.loginResponse = null
                    // The cached response is nulled before loading, so the session comes from
                    // loadLoginResponse rather than from the earlier value.
                    UserSession.loginResponse = UserSession.loadLoginResponse()
                    // Only flowType 1 goes on to fetch user settings for the refreshed user id.
                    if (f.flowType == 1) {
                        f.dismissKeyboard()
                        f.mfaAuthenticationViewModel.fetchUserSettings(UserSession.getUserId())
                    }
                }
            }

            else -> {
                returnUsername(value as ArrayList<String>)
            }
        }
    }


    private fun handleOtp(data: MfaData) {
        when (mode) {
            0 -> {
                AppUtils2.dismissProgressDialog()
                // Tracking is sent only for flowType 2 with moduleType 2 or 1; other module types
                // send nothing.
                if (f.flowType == 2) {
                    if (f.moduleType == 2) {
                        f.trackUserBehavior(
                            "Contact_Us",
                            "Track Request",
                            "Click_SubmitOTP_OpenSlider_CM_Pre",
                            "CON_00_01_04"
                        )
                    } else if (f.moduleType == 1) {
                        f.trackUserBehavior(
                            "Services",
                            "Track Request",
                            "Click_SubmitOTP_OpenSlider_SR_Pre",
                            "SER_00_01_03"
                        )
                    }
                }
                // On success, the MfaData and the code typed into the pass-code view go back to
                // the caller under MFA_DATA and OTP.
                if (data.isSuccess) {
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putParcelable("MFA_DATA", data)
                    bundle.putString("OTP", (f.binding.passCodeView as PassCodeView).text.toString())
                    intent.putExtras(
                        bundle
                    )
                    f.activity?.setResult(Activity.RESULT_OK, intent)
                    f.activity?.finish()
                } else {
                    f.activity?.let { ProgressDialogHolder.showDialog(data.message, it) }
                }
            }

            2 -> {
                AppUtils2.dismissProgressDialog()
                // The flag is cleared after the first tracked resend, so later resends are not
                // tracked until it is set true again.
                if (f.shouldTrackResend) {
                    if (f.moduleType == 2) {
                        f.trackUserBehavior(
                            "Contact_Us",
                            "Track Request",
                            "Click_ResendOTPHyperlink_SendNewOTP_CM_Pre",
                            "CON_00_03_06"
                        )
                    } else if (f.moduleType == 1) {
                        f.trackUserBehavior(
                            "Services",
                            "Track Request",
                            "Click_ResendOTPHyperlink_SendNewOTP_SR_Pre",
                            "SER_00_03_05"
                        )
                    }
                    f.shouldTrackResend = false
                }
                // Both resend paths restart the timer before showing the server's message.
                f.startResendTimer()
                f.activity?.let { ProgressDialogHolder.showDialog(data.message, it) }
            }

            else -> {
                AppUtils2.dismissProgressDialog()
                f.startResendTimer()
                f.activity?.let { ProgressDialogHolder.showDialog(data.message, it) }
            }
        }
    }

    private fun returnUsername(usernameList: ArrayList<String>) {
        when (mode) {
            1 -> {
                AppUtils2.dismissProgressDialog()
                val stringbuilder = StringBuilder()
                val userLen = usernameList.size
                // Names are joined with newlines and no trailing separator, so a list of a and b
                // gives a, a newline, then b, and an empty list gives an empty string.
                for (i in 0 until userLen) {
                    if (i == 0) {
                        stringbuilder.append(usernameList[i])
                    } else {
                        stringbuilder.append("\n")
                        stringbuilder.append(usernameList[i])
                    }
                }
                val intent = Intent()
                intent.putExtra("EXTRA_USERNAME", stringbuilder.toString())
                f.activity?.setResult(Activity.RESULT_OK, intent)
                f.activity?.finish()
            }

            else -> {
                AppUtils2.dismissProgressDialog()
                // Outside mode 1 the list is not read, and the fragment just moves on to its
                // verification step.
                f.showVerificationStep()
            }
        }
    }
}
