/*
 * Handles taps on the budget-my-bill screen, and id picks the action. For id 0 it stores the
 * notification checkbox state in owner.budgetId, logs analytics events, and registers the
 * manual-entry field's validator with a ValidationManager whose listener is a BillActionHandler.
 * Id 1 finishes the host activity. Any other id hides the keyboard and asks the view model to
 * fetch the budget bill.
 */
package app.billing2

import android.view.View
import app.base.BaseFragment
import password.validation.ValidationManager

class BillBudgetClickListener(val owner: BudgetMyBillFragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (id) {


            0 -> {

                // 1 when notifications are switched on, 0 when off
                val selectedItem =
                    if (owner.notificationCheckBox?.isChecked == true)
                        // A null checkbox is not equal to true, so it counts as off and gives 0.
                        1
                    else
                        0

                owner?.budgetId = selectedItem

                if(owner?.budgetId == 1)
                    BaseFragment.trackUserBehavior(
                        owner,
                        "Billing",
                        "Budget My Bill","Click_ON_TurnOffNotification","BIL_01_02_38",
                    )
                else if(owner?.budgetId == 0)
                    BaseFragment.trackUserBehavior(
                        owner,
                        "Billing",
                        "Budget My Bill","Click_OFF_TurnOnNotification","BIL_01_02_39",
                    )


                // Logged on every id-0 tap, after the on or off event.
                BaseFragment.trackUserBehavior(
                    owner,
                    "Billing",
                    "Budget My Bill","Click_SetBudget_SetBillBudget","BIL_01_02_40",
                )

                // Needs a non-null clicked view for its context, and the owner's manualSetEt must
                // also exist.
                val validationManager = ValidationManager(view!!.context)
                validationManager.listener = BillActionHandler(owner, 1)
                validationManager.setValidationArray(
                    *arrayOf(
                        owner!!.manualSetEt!!.validator
                    )
                )

            }

            1 -> {
                owner.activity?.finish()
            }

            else -> {
                owner.dismissKeyboard()
                owner.viewModel?.fetchMyBudgetBill()
            }
        }
    }


}
