/*
 * Reacts to the profile view model's two streams for the security question update, choosing its
 * handling by the integer given at construction. Type 0 expects the success message as a String
 * and shows it in a dialog whose button runs click action 4. Any other type expects an ApiError
 * and closes the progress dialog before choosing a reaction by error code.
 */
package app.profile

import androidx.lifecycle.Observer
import app.network.ApiError
import app.billing5.AppHelper
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

class SecurityQuestionObserver(
    private val fragment: SecurityQuestionFragment,
    private val eventType: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (eventType) {
            0 -> {
                // The cast throws if an event 0 observer is attached to a stream that sends
                // anything but a String.
                val successMessage = value as String
                AppUtils2.dismissProgressDialog()
                fragment.activity?.let {
                    ProgressDialogHolder.showDialog(
                        successMessage,
                        it,
                        positiveButtonClickListener = SecurityQuestionClickListener(fragment, 4)
                    )
                }
            }
            else -> {
                val error = value as ApiError
                AppUtils2.dismissProgressDialog()
                when (error.errorCode) {
                    // Codes 102 and 103 get a snackbar whose Retry button runs click action 5,
                    // which calls saveAnswer again.
                    102, 103 -> fragment.activity?.let { act ->
                        AppHelper.showSnackBarOnActivity(
                            act,
                            error.errorMessage.orEmpty(),
                            -2,
                            ResourceStrings.getString(R.string.ML_Retry),
                            SecurityQuestionClickListener(fragment, 5)
                        )
                    }
                    // 401 sends the user to the login screen rather than showing the error
                    // message.
                    401 -> ProgressDialogHolder.redirectToLogin(fragment.requireActivity())
                    else -> fragment.activity?.let { act ->
                        ProgressDialogHolder.showDialog(error.errorMessage, act)
                    }
                }
            }
        }
    }
}
