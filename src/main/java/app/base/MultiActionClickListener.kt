/*
 * Handles clicks for many screens through one listener whose branch is picked by caseId. Each
 * branch casts arg1, arg2 and arg3 to the types it needs, so the creator must pass them in the
 * order that branch expects; a mismatch fails only when the view is clicked. The branches change
 * the selected account, toggle a filter row, log out, close or redirect after verification, record
 * survey answers, delete a saving tip, submit a contact form, act on notifications, finish a
 * username change and open account details. The listener keeps no state of its own beyond the
 * three arguments and caseId.
 */
package app.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MessageFilterBinding
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import com.pelnelio.scm.module.login.view.LoginActivity

import java.util.HashMap

import kotlin.jvm.internal.Ref

import org.json.JSONArray

import app.address.AddressStore
import address.AddressHost
import app.login.BillingConfig
import app.contact.ContactFragment
import app.adapter.DashboardAdapter
import app.network.ApiError
import filter.AccountViewHolder
import app.selection.ActivityResult
import app.selection.FilterChangeListener
import app.form.list.OptionViewHolder
import notifications2.MessageData
import app.api.tags.TagRequestFactory
import app.billing.AccountData
import account.MailingCommunicationInfo as MailingContactInfo
import models.OptionItem
import app.efficiency.SurveyOption
import app.messages.MessagesFragment as NotificationsFragment
import app.profile.ProfileFragment
import survey.SurveyOwner
import app.efficiency2.SurveyQuestionFragment
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.ui.clicks.BillingFragment2 as VerificationFragment

class MultiActionClickListener(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val caseId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseId) {
            0 -> { // Header item click
                val subAccountAddress = arg1 as ServiceAddress?
                val genericTextWatcher = arg2 as GenericTextWatcher?
                val popupWindow = arg3 as AccountPopupWindow
                // The clicked row carries its address in the view tag; a null tag or a tag of
                // another type throws here.
                val address = view.tag as ServiceAddress

                // The selection is stored only when a current address was passed and its account
                // number differs from the clicked one, ignoring case; for example "ab12" against
                // "AB12" stores nothing.
                subAccountAddress?.let {
                    if (!it.accountNumber.equals(address.accountNumber, ignoreCase = true)) {
                        AddressStore.setSelectedAddress(address)
                    }
                }
                // Tracking runs only when a watcher was passed, while the popup is dismissed in
                // every case.
                genericTextWatcher?.let { tracker ->
                    tracker.fragment.trackUserBehavior(
                        "Header", "Header",
                        "Click_SelectAccount_AccountSelected", "HEA_01_03_10"
                    )
                }
                popupWindow.dismiss()
            }
            1 -> { // Item selection toggle
                val accountViewHolder = arg1 as AccountViewHolder
                val listener = arg2 as FilterChangeListener?
                val res = arg3 as ActivityResult
                val itemView = accountViewHolder.itemView
                // Toggle first, then copy the new state to both check boxes and both labels so all
                // five views agree; null ones are skipped.
                itemView.isSelected = !itemView.isSelected
                accountViewHolder.checkBox1?.isChecked = accountViewHolder.itemView.isSelected
                accountViewHolder.checkBox2?.isChecked = accountViewHolder.itemView.isSelected
                accountViewHolder.label1?.isSelected = accountViewHolder.itemView.isSelected
                accountViewHolder.label2?.isSelected = accountViewHolder.itemView.isSelected
                // The listener receives arg3 only after the views are updated, and nothing is sent
                // when it is null.
                listener?.onFilterChanged(res)
            }
            2 -> { // Logout
                val param = arg1 as HashMap<String, String>
                val headerParams = arg2 as HashMap<String, String>
                val activity = arg3 as Activity
                // The logout request is sent only if the global instance exists; the navigation
                // below runs whether or not it was sent.
                GlobalAccess.instance?.let { googleAccount ->
                    googleAccount.session.request(
                        "https://api.utility.example/API/UserLogin/Logout",
                        param,
                        null,
                        "LOGOUT_TAG",
                        TagRequestFactory(),
                        1,
                        headerParams
                    )
                }
                val intent = LoginActivity.createIntent(activity, null)
                // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the existing
                // activities, so back does not return to signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("FROM_LOGOUT", true)
                activity.startActivity(intent)
                // The current activity is finished after login is started, so it is not left in
                // the task.
                activity.finish()
            }
            3 -> { // Verification dialog action, depending on the verification state
                val fragment = arg1 as VerificationFragment
                val apiError = arg2 as ApiError?
                val activity = arg3 as FragmentActivity
                // Flow 1 closes only for a resend-token error, 6 always closes, 2 and 5 do
                // nothing, and any other value goes to login.
                when (fragment.flowType) {
                    1 -> {
                        // In flow 1 apiError must be non-null; a null here throws.
                        if (apiError!!.requestTag == "ResentUserTwoFactorAuthenticationToken") {
                            activity.finish()
                        }
                    }
                    6 -> {
                        activity.finish()
                    }
                    2, 5 -> {

                    }
                    else -> {
                        // Uses the fragment's own activity, not the activity passed as arg3.
                        UiUtils.navigateToLogin(fragment.requireActivity(), null)
                    }
                }
            }
            4 -> { // Verification result action
                // The config comes wrapped in a Ref.ObjectRef, so element is read at click time
                // and reflects the last value assigned to it.
                val userProfile = arg1 as Ref.ObjectRef<BillingConfig>
                val activity = arg2 as FragmentActivity
                val fragment = arg3 as VerificationFragment
                // loginStatus 1 returns RESULT_OK to the caller; any other value clears the pass
                // code for another try and keeps the screen open.
                if (userProfile.element.loginStatus == 1) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                } else {
                    val passCodeView = fragment.binding.passCodeView as PassCodeView
                    passCodeView.setText("")
                }
            }
            5 -> { // Survey option click
                val adapter = arg1 as DashboardAdapter
                val optionItem = arg2 as SurveyOption
                val optionViewHolder = arg3 as OptionViewHolder
                // Answers are written to the owner's host entries, not to the adapter.
                val owner = adapter.owner as SurveyOwner
                val optionItems = owner.host.entries
                if (optionItems.size <= 0) {
                    optionItems.add(optionItem)
                } else {
                    // Replace an earlier answer to the same question
                    val matchedList = optionItems.filter { it.questionId == optionItem.questionId }
                    // Only the first match is removed and the new answer is appended at the end,
                    // so a list that held one entry per question still does; for example [q1:A,
                    // q2:B] plus q1:C gives [q2:B, q1:C].
                    if (matchedList.isNotEmpty()) {
                        optionItems.removeAt(optionItems.indexOf(matchedList[0]))
                        optionItems.add(optionItem)
                    } else {
                        optionItems.add(optionItem)
                    }
                }
                // Every adapter item must be a SurveyOption; only the clicked position is marked
                // selected and all others are cleared.
                for (i in 0 until adapter.items.size) {
                    (adapter.items[i] as SurveyOption).isSelected = i == optionViewHolder.adapterPosition
                }
                // A full refresh, so every row redraws its selection state.
                adapter.notifyDataSetChanged()
            }
            6 -> {
                val fragment = arg1 as SurveyQuestionFragment
                val dialog = arg2 as Dialog
                val optionItem = arg3 as OptionItem?
                fragment.showLoader()
                dialog.dismiss()
                // A null option sends the id "0".
                fragment.viewModel.deleteSavingTip(optionItem?.id ?: "0")
            }
            8 -> {
                val fragment = arg1 as ContactFragment
                val dialog = arg2 as Dialog
                val binding = arg3 as MessageFilterBinding

                // accountInfo must be set; a null throws before anything is submitted.
                val account = fragment.accountInfo!!
                // Status 1 skips the terms check; any other status needs the terms box checked
                // before submitting.
                if (account.status == 1) {
                    // An empty referenceId goes through submitWithReference with an empty string,
                    // otherwise submit() is used.
                    if (StringUtils.isEmpty(fragment.referenceId)) {
                        fragment.submitWithReference("")
                    } else {
                        fragment.submit()
                    }
                    // The dialog closes only after a submission has been started.
                    dialog.dismiss()
                } else {
                    if ((binding.termsCheckBox as SCMCheckBox).isChecked) {
                        if (StringUtils.isEmpty(fragment.referenceId)) {
                            fragment.submitWithReference("")
                        } else {
                            fragment.submit()
                        }
                        dialog.dismiss()
                    } else {
                        // With the terms unchecked, the dialog stays open and the terms message is
                        // shown instead.
                        DialogHelper.showDialog(
                            message = fragment.getResourceString(R.string.ML_Billing_Recurring_Msg_TandC),
                            context = fragment.requireActivity()
                        )
                    }
                }

            }
            9->{
                val source = arg1 as String?
                val notificationsFragment=arg2 as NotificationsFragment
                val activity=arg3 as FragmentActivity
                // Any source other than these two strings does nothing.
                if (source == "GET_NOTIFICATIONS") {
                    notificationsFragment.fetchNotifications()
                }else if (source == "UPDATE_NOTIFICATIONS_DETAIL") {
                    val messageList: List<MessageData> = notificationsFragment.selectedMessages
                    // If no messages, show dialog
                    if (messageList.isEmpty()) {
                        DialogHelper.showDialog(
                            message = notificationsFragment.getResourceString(R.string.ML_notifications_ErrMsg_Messages),
                            context = activity
                        )

                    } else {
                        // Collect message ids
                        val jsonArray = JSONArray()
                        // Only message ids are sent, in the order of the selected list.
                        messageList.forEach { message ->
                           jsonArray.put(message.id)
                        }

                        // Proceed with API call to update notifications
                        notificationsFragment.showLoader()
                        // bulkAction is set before the request so the result can be matched to a
                        // save.
                        notificationsFragment.bulkAction = "save"
                        notificationsFragment.viewModel.updateSavedState(jsonArray,false)
                    }
                }
            }
            10->{

                val fragment = arg1 as ProfileFragment
                val username = arg2 as String
                val activity = arg3 as FragmentActivity

                fragment.confirmationDialog?.dismiss()
                UserSession.clearSession()
                fragment.updateUserName(username,0,"")
                // Login opens from the activity passed as arg3, after the session has been
                // cleared.
                UiUtils.navigateToLogin(activity,null)

            }
            else -> { // Open service account detail
                // Any caseId not matched above, including 7, lands here; nothing happens when
                // addressHost or its navigator is null.
                val addressHost = arg1 as AddressHost?
                val accountData = arg2 as AccountData
                val mailingContactInfo = arg3 as MailingContactInfo?
                addressHost?.let {
                    it.parent.navigator
                        ?.showModule(
                            Bundle().apply {
                                putParcelable(
                                    "com.pelnelio.scm.SERVICE_ADDRESS", accountData
                                )
                                // mailingContactInfo may be null and is then stored as a null
                                // entry under its key.
                                putParcelable(
                                    "MAILING_COMMUNICATION_INFO",
                                    mailingContactInfo
                                )
                            },
                            "SERVICE_ACCOUNT_DETAIL"
                        )
                }
            }
        }
    }
}
