/*
 * Turns LiveData events from the phone dialog's ProfileViewModel into on-screen feedback, with
 * observerKind choosing how each event is read. Kind 0, attached to phoneEmailLiveData, treats the
 * event as a message for the fragment's alert. Any other kind, attached to errorLiveData, treats
 * it as an ApiError and routes it by code. Both paths first dismiss the progress dialog.
 */
package app.profile3

import app.billing5.showSnackBarOnActivity
import androidx.lifecycle.Observer
import app.billing5.AppHelper
import app.network.ApiError
import localization.ResourceStrings
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import com.pelnelio.intellismart.dgvcl.R

class PhoneChangeObserver(
    private val fragment: PhoneNumberDialogFragment,
    private val observerKind: Int
) : Observer<Any?> {

    override fun onChanged(event: Any?) {
        when (observerKind) {
            0 -> {
                // The cast throws ClassCastException if a kind 0 source emits anything but a
                // String, null included.
                val msg = event as String
                AppUtils2.dismissProgressDialog()
                fragment.showAlert(msg)
            }
            else -> {
                val error = event as ApiError
                AppUtils2.dismissProgressDialog()
                when (error.errorCode) {
                    // The retry action is PhoneActionListener(fragment, 4), and nothing is shown
                    // while the fragment is detached.
                    103, 102 -> {
                        fragment.activity?.let {
                            showSnackBarOnActivity(
                                it,
                                error.errorMessage,
                                -2,
                                ResourceStrings.getString(R.string.ML_Retry),
                                PhoneActionListener(fragment, 4)
                            )
                        }
                    }
                    // 401 goes through ProgressDialogHolder.show, not showDialog, and carries no error
                    // message.
                    401 -> ProgressDialogHolder.show(fragment.requireActivity())
                    else -> fragment.activity?.let {
                        ProgressDialogHolder.showDialog(
                            error.errorMessage,
                            it
                        )
                    }
                }
            }
        }
    }
}
