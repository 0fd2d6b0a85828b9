/*
 * Acts as one result function for the efficiency screen's requests, and the index fixed at
 * construction decides how the untyped argument is cast and applied. Index 0 replaces the
 * fragment's tips and refreshes its lists, and 1 rebuilds the account-type list behind a prepended
 * entry. Index 2 shows a saving-tips alert when the flag is true, and any other index treats the
 * argument as an ApiError. Each branch first calls grayBackViewDismiss, and each cast throws if
 * the caller passes an argument of another type.
 */
package app.efficiency2

import app.account.AccountApiClient
import app.base.BaseFragment
import app.callbacks.ProgressDialogHolder
import app.callbacks.SessionHolder
import common.DialogLauncher as MessageDialog
import app.dialog.MessageDialogBuilder
import app.efficiency.AccountType
import app.efficiency.EfficiencyTip
import app.network.ApiError
import app.ui.clicks.ClickDispatcher
import app.ui.search.NotificationCallback
import localization.ResourceStrings
import account.ui.dispatch.ActionTask
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.intellismart.dgvcl.R

class EfficiencyResultHandler(private val target: EfficiencyFragment, private val index: Int) : (Any?) -> Unit
{
    override fun invoke(arg: Any?)
    {
        val dialogHelper = ProgressDialogHolder
        when (index)
        {
            0 ->
            {
                grayBackViewDismiss()
                if (target.tips.size > 0)
                {
                    target.tips.clear()
                }
                (arg as ArrayList<EfficiencyTip>).also {
                    target.tips = it
                }
                target.refreshLists()
            }

            1 ->
            {
                val list = arg as ArrayList<AccountType>
                grayBackViewDismiss()
                // The built entry always sits at position 0 with the fixed id "7", ahead of the
                // fetched types; a fetched list of 3 leaves the fragment with 4 entries.
                target.accountTypes.also()
                {
                    target.accountTypes.clear()
                    val accountType = AccountType()
                    accountType.name = target.getResourceString(R.string.ML_Notification_Services_All)
                    accountType.id = "7"
                    target.accountTypes.add(accountType)
                    target.accountTypes.addAll(list)
                }
                target.updateAccountTypes()
            }

            2 ->
            {
                (arg as Boolean).let()
                { flag ->
                    grayBackViewDismiss()
                    // A false result only dismisses the background view; the alert's response goes
                    // to SavingTipsAction with index 1.
                    if (flag)
                    {
                        dialogHelper.showDialog(target.getResourceString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips), target.requireActivity(), listener = SavingTipsAction(target, 1))
                    }
                }
            }

            else ->
            {
                val e = arg as ApiError
                grayBackViewDismiss()
                when (e.code)
                {
                    // The snackbar stays until dismissed and its retry goes to ClickDispatcher
                    // with id 23; nothing shows when the fragment has no activity.
                    102, 103 -> target.activity?.also()
                    { activity -> showSnackBarOnActivity(activity, e.message, Snackbar.LENGTH_INDEFINITE, target.getResourceString(R.string.ML_Retry), ClickDispatcher(e, target, 23)) }

                    // Code 105 opens a bottom sheet instead of a message, with ActionTask id 26
                    // handling it.
                    105 -> target.showBottomSheet(ActionTask(e, target, 26))

                    401 ->
                    {
                        // Refresh the session and retry the operation unless the session has already expired
                        if (!SessionHolder.isSessionExpired())
                        {
                            // The failed operation is recorded in the shared
                            // BaseFragment.pendingOperation before the account request starts, and
                            // NotificationCallback also receives the error itself.
                            BaseFragment.pendingOperation = e.operation.toString()
                            target.showLoader()
                            AccountApiClient(NotificationCallback(3, target, e)).execute()
                        }
                        else
                        {
                            dialogHelper.showSessionExpired(target.requireActivity())
                        }
                    }

                    else ->
                    {
                        // A failed tips fetch shows an empty list rather than a dialog; a failure
                        // of any other operation opens the failure dialog with the server's
                        // message.
                        if (e.operation == "GET_EFFICIENCY")
                        {
                            target.tips.clear()
                            target.refreshLists()
                        }
                        else
                        {
                            val dialogBuilder = MessageDialogBuilder()
                            dialogBuilder.icon = ResourceStrings.getString(R.string.scm_failure)
                            dialogBuilder.iconColor = target.requireContext().getColor(R.color.scm_failure_color)
                            dialogBuilder.showIcon = true
                            dialogBuilder.title = target.getResourceString(R.string.ML_FAILURE)
                            dialogBuilder.setMessage(e.message)
                            MessageDialog.showDialog(target.childFragmentManager, dialogBuilder.build())
                        }
                    }
                }
            }
        }
    }
}
