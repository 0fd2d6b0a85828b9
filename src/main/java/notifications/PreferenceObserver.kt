/*
 * Reacts to the results of the notification preference requests, picked by the action code fixed
 * at construction. Action 0 takes a Boolean save result. On true it shows a success dialog whose
 * button returns through PreferenceClickListener code 5 or 6, and it logs the save. Action 1 takes
 * a String and starts a preference update. Any other action takes an ApiError and maps its code to
 * session expiry, a retry snackbar, a token refresh or a failure dialog.
 */
package notifications

import app.callbacks.ProgressDialogHolder
import androidx.lifecycle.Observer
import app.analytics.trackUserBehavior
import app.billing2.BillActionHandler
import app.billing5.AppHelper
import app.billing5.DialogHelper
import app.callbacks.AppUtils2
import app.dialog.MessageDialogBuilder
import common.DialogLauncher
import app.network.ApiError
import localization.ResourceStrings
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.intellismart.dgvcl.R

internal class PreferenceObserver(private val fragment: NotificationPreferenceFragment, private val action: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        with(fragment) {
            when (action) {
                0 -> {
                    value as Boolean
                    AppUtils2.dismissProgressDialog()
                    // A false result only dismisses the progress dialog and shows nothing.
                    if (value) {
                        if (isHighUsageAlert) {
                            DialogHelper.showDialog(getResourceString(R.string.ML_HighUsageAlertSuccess), requireActivity(), positiveListener = PreferenceClickListener(this, 5))
                        } else {
                            DialogHelper.showDialog(getResourceString(R.string.ML_PreferenceUpdateSuccess), requireActivity(), positiveListener = PreferenceClickListener(this, 6))
                        }

                        trackUserBehavior("Account", "Notification Preferences", "Click_SaveButton_SavePreferences", "ACC_01_03_65")
                    }
                }
                1 -> {
                    value as String
                    AppUtils2.dismissProgressDialog()
                    updatePreferences()
                }
                else -> {
                    value as ApiError
                    AppUtils2.dismissProgressDialog()

                    when (value.errorCode) {
                        401 -> {

                            ProgressDialogHolder.showSessionExpired(requireActivity())
                        }
                        102, 103 -> {
                            // These errors offer a retry from a snackbar
                            activity?.run {
                                // The snackbar stays up until the user acts on it, and Retry maps
                                // to PreferenceClickListener code 4.
                                AppHelper.showSnackBarOnActivity(this, value.errorMessage.orEmpty(),
                                    Snackbar.LENGTH_INDEFINITE, getResourceString(R.string.ML_Retry),
                                    PreferenceClickListener(this@with, 4))
                            }
                        }
                        105 -> refreshTokenAndRetry(BillActionHandler(this@with, 5))
                        else -> {
                            // For UPDATE_PREFERENCE failures the server message is replaced with a
                            // localized text, while other tags keep errorMessage.
                            var message = value.errorMessage
                            if (value.requestTag == "UPDATE_PREFERENCE")
                                message = getResourceString(R.string.ML_PreferenceUpdateFailed)

                            // A failed high usage save gets no failure dialog and goes on to
                            // update the remaining preferences.
                            if (value.requestTag == "SET_HIGH_USAGE_DATA") {
                                updatePreferences()
                            } else {

                                MessageDialogBuilder().apply {
                                    icon =
                                        ResourceStrings.getString(R.string.scm_failure)
                                    iconColor = requireContext().getColor(R.color.scm_failure_color)
                                    showIcon = true
                                    title = getResourceString(R.string.ML_FAILURE)
                                    setMessage(message)
                                }.build().also { args ->
                                    DialogLauncher.showDialog(childFragmentManager, args)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
