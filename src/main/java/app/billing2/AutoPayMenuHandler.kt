/*
 * Acts on choices from the auto-pay popup menu and on a confirmation result, all for one
 * AutoPayFragment. Edit is tracked and then opens enrollment. Delete asks for confirmation per
 * auto-pay item before dispatching the delete event. onConfirmed carries the fragment's customer
 * details into the pre-login e-bill activity.
 */
package app.billing2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.adapterdelegates.ConfirmListener
import app.menu.model.MenuEntry
import app.callbacks.ProgressDialogHolder
import app.ui.rows.MenuSelectListener
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity

class AutoPayMenuHandler(
    private val fragment: AutoPayFragment
) : MenuSelectListener, ConfirmListener {

    override fun onMenuItemSelected(item: MenuEntry) {
        when {
            item.id == "Edit" -> {
                fragment.trackUserBehavior("Billing", "Auto Payment", "Click_Edit_OpenAutoPaymentEnrollmentPageStep1", "BIL_01_01_21")
                AutoPayFragment.navigateToEnroll(fragment)
            }
            item.id == "Delete" -> {
                // Shows one confirmation dialog per auto-pay item; its Yes deletes that item's
                // contract id. An empty list shows none.
                for (contract in fragment.autoPayDetails) {
                    // The id is read into a local now, so each dialog's Yes keeps the id of its
                    // own item.
                    val contractId = contract.id
                    ProgressDialogHolder.showDialog(
                        message = fragment.getResourceString(R.string.ML_Billing_Recurring_Msg_CnfrmDel),
                        activity = fragment.requireActivity(),
                        yesLabel = fragment.getResourceString(R.string.ML_EFFICIENCY_Yes),
                        noLabel = "No",
                        yesListener = View.OnClickListener {
                            // selectedDebit is set before the event is dispatched, so it already
                            // holds this contract when handleEvent runs.
                            fragment.selectedDebit = contractId
                            fragment.handleEvent("DELETE_AUTOPAY")
                        }
                    )
                }
            }
        }
    }

    /**
     * Does nothing when value is false, or when the fragment has no activity. When confirmed, the
     * customer fields are passed as string extras, and any of them may be null.
     */
    override fun onConfirmed(value: Boolean) {
        if (value) {
            val bundle = Bundle().apply {
                putString("EXTRA_CUSTOMER_NUMBER", fragment.customerNumber)
                putString("EXTRA_POST_CODE", fragment.postCode)
                putString("EXTRA_CUSTOMER_TYPE", fragment.customerType)
                putString("EXTRA_DOB", fragment.dob)
                putString("EXTRA_ABN_NUMBER", fragment.abnNumber)
            }
            fragment.activity?.let { activity ->
                fragment.startActivity(
                    Intent(activity, PreLoginEBillActivity::class.java).apply {
                        putExtra("com.pelnelio.scm.KEY_MODULE_ID", "E_BILL_STEP_2")
                        putExtra("ISFROMDIRECTDEBIT", true)
                        putExtras(bundle)
                    }
                )
                // The current activity is finished right after the new one starts, so it is not
                // left underneath it.
                activity.finish()
            }
        }
    }
}
