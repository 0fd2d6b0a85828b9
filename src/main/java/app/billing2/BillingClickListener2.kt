/*
 * Handles the clicks on a LevelPayBottomSheet, and the constructor's kind decides the action. Kind
 * 1 first needs the terms checkbox to be ticked; if it is not, kind 1 only shows a terms dialog.
 * Every other path collapses the sheet through its BottomSheetBehavior. It also detaches the click
 * listeners from button_enrol and textView_close, so the sheet must rebind them before they react
 * again. Kinds 1 and 2 reach the owner's callback, which must be a LevelPayFragment, to hide the
 * keyboard and call its view model with the pending enrollment id.
 */
package app.billing2

import android.view.View
import app.address.AddressStore
import app.analytics.trackUserBehavior
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.intellismart.dgvcl.R

/**
 * Kind 0 and any value other than 1 or 2 only close the sheet; kinds 1 and 2 also act on the
 * fragment.
 */
class BillingClickListener2(private val owner: LevelPayBottomSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                owner.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                // The views are nullable properties of the sheet, hence the checks; with the
                // listeners removed, further taps do nothing after the sheet collapses.
                if (owner.button_enrol!=null) {
                    owner.button_enrol!!.setOnClickListener(null)
                }
                if (owner.textView_close!=null) {
                    owner.textView_close!!.setOnClickListener(null)
                }
            }
            1 -> {
                // A null checkbox counts as not accepted and falls through to the terms dialog.
                if (owner.checkBox_accept_terms != null && owner.checkBox_accept_terms!!.isChecked) {
                    if (owner.callback != null) {
                        // The cast throws if callback is any other type, and pendingEnrollmentId
                        // must be non-null, or the !! below throws before the sheet is collapsed.
                        val fragment=owner.callback as LevelPayFragment
                        fragment.dismissKeyboard()
                        val currentAddress = AddressStore.getServiceAddress()
                        // The analytics event is sent before the view-model call, with the service
                        // address's account number embedded in the message text.
                        trackUserBehavior(
                            fragment,
                            moduleName = "Billing",
                            category = "Level Pay",
                            action = "Click_Enroll_EnrollInLevelPay",
                            label = "BIL_01_02_36",
                            message = "Account Number: " + StringUtils.nullToEmpty(
                                currentAddress?.getAccountNumber()
                            ) + "; Enrolled in Level Pay successfully"
                        )

                        fragment.viewModel?.unEnrollLevelPay(fragment.pendingEnrollmentId!!)
                     }
                    owner.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    if (owner.button_enrol != null) {
                        owner.button_enrol!!.setOnClickListener(null)
                    }
                    if (owner.textView_close != null) {
                        owner.textView_close!!.setOnClickListener(null)
                    }
                } else {
                    if (owner.callback != null) {
                        val fragment = owner.callback as LevelPayFragment
                        // Here the sheet stays open and its listeners stay attached, so the user
                        // can tick the box and tap again.
                        DialogHelper.showDialog(
                            fragment.getResourceString(R.string.ML_Billing_Recurring_Msg_TandC),
                            fragment.requireActivity()
                        )
                    }
                }
            }
            2 -> {
                if (owner.callback != null) {
                    val fragment=owner.callback as LevelPayFragment
                    fragment.dismissKeyboard()
                    // This is the same view-model call as kind 1's accepted-terms path, but with
                    // no checkbox check and no analytics event.
                    fragment.viewModel?.unEnrollLevelPay(fragment.pendingEnrollmentId!!)
                 }
                owner.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                if (owner.button_enrol != null) {
                    owner.button_enrol!!.setOnClickListener(null)
                }
                if (owner.textView_close != null) {
                    owner.textView_close!!.setOnClickListener(null)
                }
            }
            else -> {
                owner.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                if (owner.button_enrol != null) {
                    owner.button_enrol!!.setOnClickListener(null)
                }
                if (owner.textView_close != null) {
                    owner.textView_close!!.setOnClickListener(null)
                }
            }
        }
    }
}
