/*
 * Handles three callback kinds for a payment plan screen, chosen by kind: 0 stores a fetched
 * ItemList, makes sure the owner has a SelectionInfo, copies the bill summary label into it, picks
 * the first plan and advances through hostCallback; 1 stores a BillSummary and refreshes the
 * fields; any other kind treats the argument as an ApiError and shows its message. Every branch
 * dismisses the progress dialog.
 */
package app.billing2

import app.billing.ItemList
import app.billing.BillSummary
import app.billing.PaymentPlan
import app.billing.SelectionInfo
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import collections.CollectionUtils3
import app.network.ApiError

class BillingActionLambda(
    private val owner: PaymentPlanFragment3,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                owner.billSummaryState = p as ItemList?
                AppUtils2.dismissProgressDialog()
                if (owner.paymentHost == null) {
                    owner.paymentHost = SelectionInfo()
                }
                val selection = owner.paymentHost
                if (selection != null) {
                    selection.label = owner.billSummary?.label ?: ""
                }
                if (selection != null) {
                    owner.icvFrequency.getMaskedValue()
                }
                if (selection != null) {
                    owner.icvDuration.getMaskedValue()
                }
                // If billSummaryState or its items is null, selected becomes null rather than
                // keeping an earlier plan.
                selection?.selected = owner.billSummaryState?.items?.let { CollectionUtils3.first(it) } as PaymentPlan?
                owner.hostCallback?.onNext()
            }
            1 -> {
                owner.billSummary = p as BillSummary?
                AppUtils2.dismissProgressDialog()
                owner.refreshFields()
            }
            else -> {
                val error = p as ApiError
                AppUtils2.dismissProgressDialog()
                ProgressDialogHolder.showDialog(error.errorMessage, owner.requireActivity(), dialogType = 0)
            }
        }
    }
}
