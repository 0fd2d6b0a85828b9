/*
 * Turns results delivered to the fragment's observers into UI reactions and follow-up requests,
 * with kind choosing the branch and the type that the payload is cast to. Every branch first
 * dismisses the shared progress dialog. String payloads become message dialogs, and a settings
 * list from kind 4 is merged with fragment state and sent back as a profile update. The outcome of
 * that update arrives as kind 5, which reports it according to the fragment's requestType. All
 * other kinds read the payload as an ApiError and route it by its code.
 */
package app.profile4

import androidx.lifecycle.Observer
import app.network.ApiError
import app.billing5.AppHelper
import app.billing5.AppHelpers
import app.billing5.DialogHelper
import app.clicks.ResultRunnable
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.SessionHolder
import common.DialogLauncher as MessageDialog
import app.dialog.MessageDialogBuilder
import app.events.EventBus
import app.listeners.ClickDispatchListener
import app.models.PaperlessStatus
import app.models.ProfileSettings
import network.request.BaseApiClient
import app.efficiency.ConfirmationDialogs
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R

/**
 * Observes the address profile results of [owner]; [kind] selects which stream this instance handles.
 */
class AddressProfileObserver(val owner: AddressProfileFragment, val kind: Int) : Observer<Any> {

    /**
     * A payload whose type does not match the cast for its kind throws ClassCastException.
     */
    override fun onChanged(ob: Any) {
        val l = ProgressDialogHolder
        val n = owner
        when (kind) {
            0 -> {
                val e = ob as String
                val m = AddressProfileFragment.Companion.requestCode
                AppUtils2.dismissProgressDialog()
                n.render(n.currentState())
                val activity = n.getActivity()
                if (activity != null) {
                    // The dialog is shown only while the fragment has an activity. Kind 0
                    // re-renders the current state first, and kinds 0 and 1 differ only in the
                    // GuestUserObserver kind given as callback.
                    DialogHelper.showDialog(l, e, activity, null, false, null, GuestUserObserver(n, 3), null, null, null, null, 0, 0, 0, 0, 0, 524252)
                }
            }
            1 -> {
                val j = ob as String
                val i = AddressProfileFragment.Companion.requestCode
                AppUtils2.dismissProgressDialog()
                val activity = n.getActivity()
                if (activity != null) {
                    DialogHelper.showDialog(l, j, activity, null, false, null, GuestUserObserver(n, 2), null, null, null, null, 0, 0, 0, 0, 0, 524252)
                }
            }
            2 -> {
                val g = ob as ArrayList<*>
                val m = AddressProfileFragment.Companion.requestCode
                // Kind 2 does nothing beyond dismissing the progress dialog.
                AppUtils2.dismissProgressDialog()
            }
            3 -> {
                val e = ob as String
                val m = AddressProfileFragment.Companion.requestCode
                AppUtils2.dismissProgressDialog()
                val activity = n.getActivity()
                if (activity != null) {
                    DialogHelper.showDialog(l, e, activity, null, false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524284)
                }
            }
            4 -> {
                val d = ob as ArrayList<*>
                val e = AddressProfileFragment.Companion.requestCode
                AppUtils2.dismissProgressDialog()
                // The first list element must be a ProfileSettings; an empty list throws
                // IndexOutOfBoundsException.
                val settings = d.get(0) as ProfileSettings
                // For requestType 17, the selected paperless option replaces the server value: "2"
                // gives 2, a null option or null value gives 0, and non-numeric text throws
                // NumberFormatException. The pending nick name is also cleared, so an empty
                // NickName is sent.
                if (n.requestType == 17) {
                    val optionValue = n.selectedPaperlessOption?.value
                    settings.paperlessOption = if (optionValue != null) Integer.parseInt(optionValue) else 0
                    n.pendingNickName = ""
                }
                // For requestType 11, the pending nick name is copied into the account data before
                // the request is built.
                if (n.requestType == 11) {
                    val accountData = n.accountData
                    if (accountData != null) {
                        accountData.nickName = n.pendingNickName
                    }
                }
                // Fails with NullPointerException if the fragment has no account data.
                val account = n.accountData!!
                val accountNumber = account.accountNumber
                val userId = account.userId
                val languageCode = settings.languageCode
                val isModernStyle = settings.isModernStyle
                val paymentConfig = settings.paymentConfig
                val paperless = settings.paperlessOption
                val isShowGallon = settings.isShowGallon
                val isShowHCF = settings.isShowHCF
                val graphMode = settings.graphMode
                val userFont = settings.userFont
                val nickName = n.pendingNickName
                val utilityAccountNumber = account.utilityAccountNumber
                // Every value is captured into locals above this call, so the request carries the
                // state from before the inputs were cleared.
                n.clearInputs()
                val viewModel = n.viewModel
                val profileApi = viewModel.getProfileApi()
                // Fields come from the account and the settings, and the rest are fixed: IsCSR
                // false, Mode 0, and empty TimeZoneId, DashboardOption and
                // ExternalLoginFacebookId.
                val params = HashMap<String, Any>()
                params["AccountNumber"] = accountNumber
                params["UserId"] = userId
                params["LanguageCode"] = languageCode
                params["IsCSR"] = false
                params["Mode"] = 0
                params["IsModernStyle"] = isModernStyle
                params["PaymentConfig"] = paymentConfig
                params["TimeZoneId"] = ""
                params["Paperless"] = paperless
                params["DashboardOption"] = ""
                params["IsShowGallon"] = isShowGallon
                params["IsShowHCF"] = isShowHCF
                params["GraphMode"] = graphMode
                params["UserFont"] = userFont
                params["ExternalLoginFacebookId"] = ""
                params["NickName"] = nickName
                params["UtilityAccountNumber"] = utilityAccountNumber
                BaseApiClient.sendRequest(profileApi, "https://api.utility.example/API/Account/SetAddressProfile", "LOAD_ADDRESS_PROFILE", params, null, null, false, null, false, null, false, 4088)
            }
            5 -> {
                val d = ob as ArrayList<*>
                val requestCode = AddressProfileFragment.Companion.requestCode
                AppUtils2.dismissProgressDialog()
                if (n.requestType == 17) {
                    // The first status picks the text: "0" gives the unenroll text, "1" the
                    // paperless text and "2" the unenroll-both text. An empty list or any other
                    // status falls back to the paperless text.
                    val message = if (!d.isEmpty() && (d.get(0) as PaperlessStatus).status.equals("0")) n.getLabel(R.string.ML_paperless_unenroll_billing_text) else if (!d.isEmpty() && (d.get(0) as PaperlessStatus).status.equals("1")) n.getLabel(R.string.ML_paperless_billing_text) else if (!d.isEmpty() && (d.get(0) as PaperlessStatus).status.equals("2")) n.getLabel(R.string.ML__unenroll_both_billing_text) else n.getLabel(R.string.ML_paperless_billing_text)
                    n.render(n.currentState())
                    // requireActivity throws if the fragment is detached, unlike the getActivity
                    // checks in kinds 0, 1 and 3.
                    DialogHelper.showDialog(l, message, n.requireActivity(), null, false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524284)
                }
                if (n.requestType == 11) {
                    // Order for a nick-name update: close the fragment's dialog, post event 4,
                    // reset the nick name, re-render, then show the success message.
                    n.dialog?.dismiss()
                    EventBus.post(4)
                    n.resetNickName()
                    n.render(n.currentState())
                    val successMessage = n.getLabel(R.string.ML_SuccessMessage_NickNameUpdated)
                    DialogHelper.showDialog(l, successMessage, n.requireActivity(), null, false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524284)
                }
            }
            else -> {
                val error = ob as ApiError
                val g = AddressProfileFragment.Companion.requestCode
                AppUtils2.dismissProgressDialog()
                val code = error.code
                // Codes 102 and 103 show a snackbar with duration -2 and a Retry action that
                // carries the error. Code 105 posts a ResultRunnable to the fragment. Code 401
                // shows the shared error dialog, and any other code shows a failure dialog.
                if (code == 102 || code == 103) {
                    val activity = n.getActivity()
                    if (activity != null) {
                        val defaultMode = SessionHolder.defaultMode
                        // A null error message becomes empty text.
                        AppHelper.showSnackBarOnActivity(activity, error.message.orEmpty(), -2, n.getLabel(R.string.ML_Retry), ClickDispatchListener(17, n, error))
                    }
                } else if (code == 105) {
                    n.post(ResultRunnable(n, error, 21))
                } else if (code != 401) {
                    val builder = MessageDialogBuilder()
                    val cache = ResourceStrings.cache
                    builder.message = ResourceStrings.getString(R.string.scm_failure)
                    builder.iconColor = n.requireContext().getColor(R.color.scm_failure_color)
                    builder.cancelable = true
                    builder.title = n.getLabel(R.string.ML_FAILURE)
                    // The error's own message goes into the detail, while the main message is the
                    // generic failure string.
                    builder.setDetail(error.message)
                    val bundle = builder.build()
                    val tag = MessageDialog.TAG
                    ConfirmationDialogs.show(n.getChildFragmentManager(), bundle, AppHelpers())
                } else {
                    l.showErrorDialog(n.requireActivity())
                }
            }
        }
    }

}
