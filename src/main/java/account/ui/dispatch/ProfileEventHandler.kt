/*
 * Turns a named event from a row of the account list into an action on AccountInfoFragment for
 * that row's account. Each branch first stores the account in the fragment's selectedAccount, so
 * the fragment's later calls and retries act on that same account. Unknown event names do nothing.
 */
package account.ui.dispatch

import app.billing.AccountData
import app.callbacks.ProgressDialogHolder
import app.dialog.FieldEditDialog
import com.pelnelio.intellismart.dgvcl.R

class ProfileEventHandler(private val fragment: AccountInfoFragment) {

    fun handleEvent(account: AccountData, eventName: String) {
        when (eventName) {
            "account_Switch" -> {
                // Storing the account first is what lets updateUserProfile find it.
                fragment.selectedAccount = account
                fragment.updateUserProfile()
            }
            "viewPlan_click" -> {
                fragment.selectedAccount = account
                // No dialog is shown when the fragment is not attached to an activity.
                fragment.activity?.let {
                    ProgressDialogHolder.showDialog(
                        fragment.selectedAccount!!.viewPlanUrl,
                        it,
                        fragment.getResourceString(R.string.ML_ViewPlans),
                        false
                    )
                }
            }
            "account_delete" -> {
                fragment.selectedAccount = account
                fragment.dismissKeyboard()
                // The same delete as the fragment's DELETE_ACCOUNT_INFO_TAG retry, so a retry
                // repeats this exact request.
                fragment.selectedAccount?.let { selectedAccount ->
                    fragment.myProfileViewModel.deleteAccount(
                        selectedAccount.accountNumber,
                        selectedAccount.premiseNumber
                    )
                }
            }
            "view_ebilling" -> {
                fragment.selectedAccount = account
                // The dialog opens pre-filled with the account's email as an email field and
                // requires a value.
                val dialog = FieldEditDialog().apply {
                    title = "Edit Bill Delivery Method"
                    value = account.emailId
                    fieldType = FieldType.EMAIL
                    this.account = fragment.selectedAccount!!
                    required = true
                    requiredMessage =
                        fragment.getResourceString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER)
                    required = true
                    invalidMessage =
                        fragment.getResourceString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
                }
                // Shown in the fragment's child manager, so it is tied to this fragment's
                // lifecycle.
                dialog.show(fragment.childFragmentManager, ThermostatActivityFragment(fragment))
            }
        }
    }
}
