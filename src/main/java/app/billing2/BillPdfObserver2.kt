/*
 * Observes bill PDF results for a BillingHistoryFragment, and methodType sets how each emitted
 * value is read. With 0 the value is a CurrentBillPDFData: it is stored on the fragment, and an
 * attachment validation is requested only when the PDF URL has a value, otherwise a toast is
 * shown. With any other type the value is an ApiError: the progress dialog is dismissed and the
 * error code picks a retry snackbar, a bottom sheet, the session-expired screen or a failure
 * dialog.
 */
package app.billing2

import app.callbacks.ProgressDialogHolder
import account.ui.dispatch.ActionTask
import androidx.lifecycle.Observer
import app.network.ApiError
import localization.ResourceStrings
import app.billing5.AppHelper
import app.clicks2.ClickDispatcher
import app.billing5.DialogHelper
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.network.CurrentBillPDFData
import app.dialog.MessageDialogBuilder
import common.DialogLauncher

class BillPdfObserver2(private val fragment: BillingHistoryFragment, private val methodType: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (methodType) {
            0 -> {
                // Casts without a check, so observing the wrong LiveData with type 0 throws
                // ClassCastException.
                t as CurrentBillPDFData
                fragment.billPdfData = t
                if (StringUtils.hasValue(t.pdfUrl)) {
                    // Keeps the PDF data on the fragment before the validation request, so
                    // whatever handles the validation result can read it from billPdfData.
                    fragment.homeViewModel.fetchAttachmentValidation(t.billId)
                } else {
                    AppUtils.showToast(
                        fragment.requireActivity(),
                        ResourceStrings.getString(R.string.ML_BillPDF_NA)
                    )
                }
            }

            else -> {
                t as ApiError
                // Dismissed before branching, so every error path below starts with the progress
                // dialog closed.
                AppUtils2.dismissProgressDialog()
                when (t.errorCode) {
                    // Codes 102 and 103 get an indefinite snackbar whose Retry action is a
                    // ClickDispatcher in mode 7 that carries the error; nothing is shown when the
                    // fragment is detached and activity is null.
                    102, 103 -> {
                        fragment.activity?.let {
                            AppHelper.showSnackBarOnActivity(
                                it,
                                t.errorMessage ?: "",
                                Snackbar.LENGTH_INDEFINITE,
                                fragment.getResourceString(R.string.ML_Retry),
                                ClickDispatcher(7, fragment, t)
                            )
                        }
                    }

                    // Code 105 opens a bottom sheet built from an ActionTask in mode 2 with the
                    // same error.
                    105 -> fragment.showBottomSheet(
                        ActionTask(
                            fragment,
                            t,
                            2
                        )
                    )

                    401 -> ProgressDialogHolder.showSessionExpired(fragment.requireActivity())
                    else -> {
                        // Any other code, including one without a message, falls through to a
                        // cancelable failure dialog that uses the failure colour and icon and
                        // shows the error message.
                        val bundle = MessageDialogBuilder()
                            .setTitle(
                                fragment.getResourceString(R.string.ML_FAILURE)
                            )
                            .setColor(fragment.requireContext().getColor(R.color.scm_failure_color))
                            .setCancelable(true)
                            .apply { icon = ResourceStrings.getString(R.string.scm_failure); showIcon = true }
                            .setMessage(t.errorMessage)
                            .build()
                        DialogLauncher.showDialog(fragment.childFragmentManager, bundle)
                    }
                }

            }
        }
    }


}
