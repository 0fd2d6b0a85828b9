/*
 * Handles LiveData emissions for CurrentBillFragment, and the constructor's kind decides how each
 * value is read. Kind 0 treats the value as bill PDF data and stores it on the fragment. When the
 * data has a URL, it requests attachment validation for that bill; otherwise it shows a
 * not-available toast. Any other kind treats the value as an ApiError and routes it first by error
 * code, then by request tag. Depending on the route, the fragment's data is reset and redrawn, a
 * dialog is opened, a token refresh is requested or a retry snackbar is offered.
 */
package app.billing2

import app.callbacks.AppUtils2
import androidx.lifecycle.Observer

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.network.CurrentBillPDFData

import java.util.ArrayList

import app.network.ApiError
import app.dialog.MessageDialogBuilder
import common.DialogLauncher
import app.billing.SessionInfo as PrepaidBill
import localization.ResourceStrings
import app.billing5.AppHelper
import app.callbacks.AppUtils
import app.billing5.DialogHelper
import app.callbacks.ProgressDialogHolder
import app.callbacks.UserSession
import app.callbacks.hasValue
import app.clicks2.ClickDispatcher
import account.ui.dispatch.ActionTask

/**
 * kind is fixed at construction and has to match the LiveData this observer is attached to,
 * because onChanged casts the value without checking its type.
 */
class BillPdfObserver(
    val owner: CurrentBillFragment,
    val kind: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // This unchecked cast throws ClassCastException if a kind-0 observer receives
                // anything other than CurrentBillPDFData.
                val data = value as CurrentBillPDFData
                // The data is stored whether or not it has a URL, so the fragment always holds the
                // latest PDF response.
                owner.pdfData = data
                if (data.pdfUrl.hasValue()) {
                    // When a URL is present, only a validation request for the bill's id is issued
                    // here, and the URL stays in owner.pdfData.
                    owner.homeViewModel.fetchAttachmentValidation(data.billId)
                } else {
                    val activity = owner.requireActivity()
                    AppUtils.showToast(activity, ResourceStrings.getString(R.string.ML_BillPDF_NA))
                }
            }
            else -> {
                val error = value as ApiError
                // The progress dialog is dismissed before any branching, so every error route
                // starts with no progress dialog showing.
                AppUtils2.dismissProgressDialog()
                val code = error.errorCode
                // Codes 102 and 103 go to the retry snackbar at the bottom, 105 goes to a token
                // refresh and 401 goes to the session-expired prompt. Only other codes reach the
                // tag checks.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (code != 401) {
                            val tag = error.requestTag
                            // Tags are tested in order, so each tag matches at most one branch,
                            // and a tag that matches none falls to the generic failure dialog.
                            if (tag == "GET_PREPAID_BILL") {
                                // A failed prepaid bill load is replaced by an empty PrepaidBill,
                                // so the adapter is still populated.
                                owner.dataSource = PrepaidBill()
                                owner.populateAdapter()
                            } else if (tag == "PAYMENT_EXTENSION") {
                                val message = error.errorMessage
                                val activity = owner.requireActivity()
                                DialogHelper.showAlertDialog(message, activity)
                            } else if (tag == "GET_AUTOPAY") {
                                // A failed auto pay fetch is treated as having no entries: the
                                // list is emptied and payment methods are still loaded behind the
                                // loader.
                                owner.autoPayList = ArrayList()
                                owner.showLoader()
                                owner.paymentViewModel.loadPaymentMethods()
                            } else if (tag == "GET_SCHEDULED_PAYMENT_LIST") {
                                // The flag is set to loaded with an empty list, so the failure is
                                // recorded the same way as a load that returned nothing.
                                owner.scheduledPaymentsLoaded = true
                                owner.scheduledPayments = ArrayList()
                                owner.populateAdapter()
                            } else if (tag == "IS_CARD_EXPIRY_DATA") {
                                // With the card expiry check on, a failed expiry lookup reloads
                                // the current bill behind the loader; with the check off, payment
                                // goes ahead at once.
                                if (UserSession.isCardExpiryCheckEnabled()) {
                                    owner.showLoader()
                                    owner.viewModel.getApi().fetchCurrentBill()
                                } else {
                                    owner.paymentCallback.onMakePayment()
                                }
                            } else if (tag != "GET_PAYMENT_METHOD_TAG" || error.errorCodeText != "SCM008") {
                                val builder = MessageDialogBuilder()
                                builder.icon = ResourceStrings.getString(R.string.scm_failure)
                                builder.iconColor = owner.requireContext().getColor(R.color.scm_failure_color)
                                builder.showIcon = true
                                builder.title = owner.getResourceString(R.string.ML_FAILURE)
                                builder.setMessage(error.errorMessage)
                                val bundle = builder.build()
                                DialogLauncher.showDialog(owner.childFragmentManager, bundle)
                            }
                        } else {
                            val activity = owner.requireActivity()
                            ProgressDialogHolder.showSessionExpired(activity)
                        }
                    } else {
                        // For code 105 nothing is shown; the error is wrapped in an ActionTask and
                        // handed to refreshTokenAndRetry.
                        owner.refreshTokenAndRetry(ActionTask(owner, error, 5))
                    }
                } else {
                    // The nullable activity is used instead of requireActivity, so a detached
                    // fragment skips the snackbar rather than throwing.
                    val activity = owner.activity
                    if (activity != null) {
                        AppHelper.showSnackbar(
                            activity,
                            error.errorMessage,
                            -2,
                            owner.getResourceString(R.string.ML_Retry),
                            ClickDispatcher(10, owner, error)
                        )
                    }
                }
            }
        }
    }
}
