/*
 * Routes a LiveData update to MyApplicationFragment according to the flag t set at construction. A
 * t of 0 treats the value as the list of efficiency items, and any other t treats it as an
 * ApiError. Both paths first dismiss the progress dialog shown while loading. The list path
 * replaces the fragment's applications and sets a fresh CardAdapter on its RecyclerView. The error
 * path chooses by error code between a retry snackbar, a bottom sheet, a session-expired dialog
 * and a failure message dialog.
 */
package app.efficiency2

import app.callbacks.AppUtils2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import account.ui.dispatch.ActionTask
import app.dialog.MessageDialogBuilder
import app.network.ApiError
import app.billing5.showSnackBarOnActivity
import app.efficiency.EfficiencyItem
import common.DialogLauncher.showDialog
import localization.ResourceStrings
import app.ui.clicks.ClickDispatcher
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.intellismart.dgvcl.R

class ApplicationObserver(private val f: MyApplicationFragment, private val t: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (t) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as ArrayList<EfficiencyItem>
                AppUtils2.dismissProgressDialog()
                if (f.applications.size > 0) {
                    f.applications.clear()
                }
                f.applications = list
                // A new adapter is built on each update with two separate CardActionListener
                // instances bound to the fragment; binding must be non-null, so the update has to
                // arrive while the fragment's view exists.
                f.binding!!.rcvMyApplicationList.setAdapter(
                    CardAdapter(f.binding!!.rcvMyApplicationList.context, f.applications, CardActionListener(f), CardActionListener(f))
                )
            }

            else -> {
                // Any non-zero t casts to ApiError, so this observer must only be attached to a
                // LiveData that emits ApiError values.
                val data = value as ApiError
                AppUtils2.dismissProgressDialog()
                when (data.errorCode) {
                    // these codes offer a retry action
                    102, 103 -> {
                        val host: FragmentActivity? = f.activity
                        // The activity is null once the fragment is detached, and then no snackbar
                        // is shown.
                        host?.let {
                            showSnackBarOnActivity(
                                it, data.errorMessage, Snackbar.LENGTH_INDEFINITE,
                                f.getResourceString(R.string.ML_Retry),
                                ClickDispatcher(data, f, 15)
                            )
                        }
                    }

                    105 -> f.showBottomSheet(ActionTask(data, f, 20))

                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // at this point.
                    401 -> ProgressDialogHolder.showSessionExpired(f.requireActivity())

                    else -> {
                        // Every other code falls back to a cancelable dialog with the failure icon
                        // and colour that shows the server's message.
                        val bundle = MessageDialogBuilder().apply {
                            icon = ResourceStrings.getString(R.string.scm_failure)
                            iconColor = f.requireContext().getColor(R.color.scm_failure_color)
                            cancelable = true
                            buttonLabel = f.getResourceString(R.string.ML_FAILURE)
                            message = data.errorMessage
                        }.build()
                        showDialog(f.childFragmentManager, bundle)
                    }
                }
            }
        }
    }
}
