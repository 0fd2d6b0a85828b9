/*
 * Runs a follow-up step for a failed request (ApiError), chosen by action. With action 0 and error
 * code 110, it shows progress on ChangePasswordFragment and sends a logout request. That request
 * carries a Basic header built from the session's user id and token. Any other action closes a
 * ServiceSuccessFragment's activity after a SUBMIT_CONNECT_ME_REQUEST request, unless keepOpen is
 * set.
 */
package app.password

import android.util.Base64
import androidx.fragment.app.Fragment
import app.ui.search.NotificationCallback
import com.google.crypto.tink.internal.t_2
import com.pelnelio.scm.application.GlobalAccess
import app.callbacks.UserSession
import errors.ErrorActionCallback
import app.api.tags.TagRequestFactory
import app.network.ApiError
import servicesuccess.ServiceSuccessFragment
import strings.TextJoin
import java.util.HashMap

/**
 * fragment must match action: 0 needs a ChangePasswordFragment, and other actions with that tag
 * need a ServiceSuccessFragment; otherwise the cast throws.
 */
class LogoutCallback(val request: ApiError, val fragment: Fragment, val action: Int) : ErrorActionCallback {
    override fun onAction() {
        when (action) {
            0 -> {
                if (request.errorCode == 110) {
                    val cpf = fragment as ChangePasswordFragment
                    val activity = cpf.requireActivity()
                    val requestParams = HashMap<String, String>()
                    val headers = HashMap<String, String>()
                    val auth = TextJoin.join(UserSession.getUserId(), ":", UserSession.getAuthToken())
                    // Flag 2 is Base64.NO_WRAP, which keeps the encoded header on one line.
                    val base64 = Base64.encodeToString(auth.toByteArray(), 2)
                    headers["SourceType"] = "1"
                    headers["Authorization"] = "Basic $base64"
                    
                    cpf.showProgress()
                    val session = GlobalAccess.instance?.session ?: return
                    t_2.r(session, "https://portal.example/API/UserLogin/Logout", requestParams, NotificationCallback(1, cpf, activity), "LOGOUT_TAG", TagRequestFactory(), 1, headers, 524)
                }
            }
            else -> {
                // The safe cast makes a non-String tag simply fail the comparison.
                if ((request.requestTag as? String) == "SUBMIT_CONNECT_ME_REQUEST") {
                    val cf = fragment as ServiceSuccessFragment
                    if (!cf.keepOpen) {
                        cf.getActivity()?.finish()
                    }
                }
            }
        }
    }
}
