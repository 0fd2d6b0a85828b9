/*
 * Handles LiveData emissions for AutoPayFragment, and the constructor's kind picks the type each
 * value is cast to. The types are payment methods, the current bill, enrolled accounts, auto pay
 * entries, an unenrollment TokenInfo, a PaymentToken, or an ApiError for any other kind. Most
 * success branches dismiss the progress dialog, copy the result into the fragment and ask it to
 * redraw that section. Kind 4 instead logs the unenrollment and shows a confirmation dialog
 * without dismissing any progress dialog. The payment profile is chosen by matching tokens against
 * the first auto pay entry, so its result depends on what autoPayDetails holds at that moment.
 * Errors are routed by code first and then by request tag.
 */
package app.billing2

import app.callbacks.AppUtils2
import androidx.lifecycle.Observer

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse

import java.util.ArrayList

import app.network.ApiError
import app.billing.DebitItem
import app.dialog.MessageDialogBuilder
import common.DialogLauncher
import localization.ResourceStrings
import app.billing.TokenInfo
import app.billing.model.PaymentMethod
import app.billing.model.PaymentToken
import app.billing5.AppHelper
import app.address.AddressStore
import app.billing5.DialogHelper
import app.callbacks.ProgressDialogHolder
import app.callbacks.hide
import app.callbacks.show
import app.callbacks.toDisplayText
import app.clicks2.ClickDispatcher
import account.ui.dispatch.ActionTask

/**
 * kind is fixed at construction, and onChanged casts values by it without checking, so a
 * mismatched kind throws ClassCastException when the value is used.
 */
class BillingDataObserver(
    val owner: AutoPayFragment,
    val kind: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // Generic types are erased at runtime, so only the List itself is checked here. A
                // list of the wrong element type fails later, when an element is read.
                val paymentMethods = value as List<PaymentMethod>
                AppUtils2.dismissProgressDialog()
                val methods = ArrayList<PaymentMethod>()
                methods.clear()
                methods.addAll(paymentMethods)
                // Match the payment profile against the token of the first auto pay entry
                owner.paymentProfile = methods.firstOrNull {
                    // With no auto pay entry, the token compared against is null, so only a method
                    // whose token is null would match. If nothing matches, paymentProfile is left
                    // null.
                    it.token == (owner.autoPayDetails.firstOrNull() as DebitItem?)?.token
                }
                owner.refreshPaymentDetails()
                // These calls show the enrolled layout and hide the no-auto-pay and not-eligible
                // layouts. The GET_PAYMENT_PROFILE_BY_TOKEN error branch repeats the same five
                // calls, so a failed profile lookup also lands on the enrolled view.
                val binding = owner.binding
                binding.container.show()
                binding.llAutoPayEnrolled.show()
                binding.llNoAutoPay.root.hide()
                binding.llNotEligibleAutoPay.root.hide()
                binding.rcvDirectDebitDetails.show()
            }
            1 -> {
                val response = value as UtilityBillingResponse
                AppUtils2.dismissProgressDialog()
                // The response replaces currentBill. The GET_CURRENT_BILL error branch sets
                // currentBill to null and calls the same showCurrentBill.
                owner.currentBill = response
                owner.showCurrentBill()
            }
            2 -> {
                val list = value as ArrayList<DebitItem>
                AppUtils2.dismissProgressDialog()
                val enrolled = owner.enrolledAccounts
                // The fragment's list is emptied and refilled in place rather than reassigned, so
                // any other reference to that list object sees the new contents.
                enrolled.clear()
                enrolled.addAll(list)
                owner.refreshPaymentDetails()
            }
            3 -> {
                val list = value as ArrayList<DebitItem>
                AppUtils2.dismissProgressDialog()
                val autoPay = owner.autoPayDetails
                // This uses the same in-place refill as kind 2, then updateAutoPayState recomputes
                // the screen state from the new entries.
                autoPay.clear()
                autoPay.addAll(list)
                owner.refreshPaymentDetails()
                owner.updateAutoPayState()
            }
            4 -> {
                // The TokenInfo's contents are not read. The cast only checks that the emission
                // has the expected type and throws if it does not.
                value as TokenInfo
                // The default service address may be null. In that case the safe call passes null
                // into toDisplayText for the analytics message.
                val address = AddressStore.getDefaultServiceAddress()
                owner.trackUserBehavior(
                    "Billing",
                    "Auto Payment",
                    "Click_Update_UnEnrollFromAutoPay",
                    "BIL_01_02_24",
                    "Account Number: " + (address?.accountNumber).toDisplayText() + "; Unenrolled from Auto Pay",
                    "Account unenrolled from Auto Pay successfully"
                )
                val message = owner.getResourceString(R.string.ML_Unenrolled_AutoPay)
                val activity = owner.requireActivity()
                // The confirmation's positive button is handled by AutoPayClickListener, built
                // with the fragment and 2.
                DialogHelper.showAlertDialog(
                    message,
                    activity,
                    positiveClickListener = AutoPayClickListener(owner, 2)
                )
            }
            5 -> {
                value as PaymentToken
                AppUtils2.dismissProgressDialog()
                // A payment token resumes enrollment only while the fragment's pendingAction is 5;
                // otherwise the emission just closes the progress dialog.
                if (owner.pendingAction == 5) {
                    owner.continueAutoPayEnrollment()
                }
            }
            else -> {
                val error = value as ApiError
                AppUtils2.dismissProgressDialog()
                val code = error.errorCode
                // Codes 102 and 103 go to the retry snackbar, 105 goes to a token refresh and 401
                // goes to the session-expired prompt. All other codes are sorted by request tag.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (code != 401) {
                            val tag = error.requestTag
                            // Tags are tested in order. GET_CURRENT_BILL,
                            // GET_PAYMENT_PROFILE_BY_TOKEN and GET_AUTOPAY have their own
                            // handling, and every other tag gets the failure dialog.
                            if (tag == "GET_CURRENT_BILL") {
                                owner.currentBill = null
                                owner.showCurrentBill()
                            } else if (tag == "GET_PAYMENT_PROFILE_BY_TOKEN") {
                                // A failed profile lookup still shows the enrolled layout, just
                                // with no payment profile to display.
                                owner.paymentProfile = null
                                owner.refreshPaymentDetails()
                                val binding = owner.binding
                                binding.container.show()
                                binding.llAutoPayEnrolled.show()
                                binding.llNoAutoPay.root.hide()
                                binding.llNotEligibleAutoPay.root.hide()
                                binding.rcvDirectDebitDetails.show()
                            } else if (tag != "GET_AUTOPAY") {
                                val builder = MessageDialogBuilder()
                                builder.icon = ResourceStrings.getString(R.string.scm_failure)
                                builder.iconColor = owner.requireContext().getColor(R.color.scm_failure_color)
                                builder.showIcon = true
                                builder.title = owner.getResourceString(R.string.ML_FAILURE)
                                builder.setMessage(error.errorMessage)
                                val bundle = builder.build()
                                DialogLauncher.showDialog(owner.childFragmentManager, bundle)
                            } else {
                                if (tag == "DELETE_AUTOPAY") {
                                    owner.trackUserBehavior(
                                        "Billing",
                                        "Auto Payment",
                                        "Click_Update_UnEnrollFromAutoPay",
                                        "BIL_01_02_24",
                                        "Auto Pay unenrollment failed",
                                        "Auto Pay unenrollment event failed"
                                    )
                                }
                                // A failed auto pay fetch is treated as having no auto pay entries
                                // before the state is recomputed.
                                owner.autoPayDetails.clear()
                                owner.updateAutoPayState()
                            }
                        } else {
                            val activity = owner.requireActivity()
                            ProgressDialogHolder.showSessionExpired(activity)
                        }
                    } else {
                        // For code 105 nothing is shown; the error is wrapped in an ActionTask and
                        // passed to refreshTokenAndRetry.
                        owner.refreshTokenAndRetry(ActionTask(owner, error, 1))
                    }
                } else {
                    // The nullable activity is used instead of requireActivity, so a detached
                    // fragment skips the retry snackbar rather than throwing.
                    val activity = owner.activity
                    if (activity != null) {
                        AppHelper.showSnackbar(
                            activity,
                            error.errorMessage,
                            -2,
                            owner.getResourceString(R.string.ML_Retry),
                            ClickDispatcher(5, owner, error)
                        )
                    }
                }
            }
        }
    }
}
