/*
 * Routes clicks from many screens through one View.OnClickListener. The numeric actionId fixed at
 * construction picks a branch of onClick. That branch casts target and payload to the types it
 * expects and calls back into the owning screen or module navigator. Branches mostly do one of
 * three things: retry a failed request by its ApiError requestTag, open another module or
 * activity, or gather and validate payment form fields. target and payload are untyped, so whoever
 * builds the dispatcher must pair each actionId with matching objects. A mismatch throws
 * ClassCastException only when the view is tapped.
 */
package app.clicks

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import app.account.BillingData
import app.address.AddressStore as ServiceAddressHelper
import app.clicks.GuestUserInviteFragment as GuestUserFragment
import app.auth.MultiFactorAuthDialog
import app.base.BaseFragment
import app.dashboard.BillingActionCallback
import app.dashboard.LinkItem
import app.databinding.BankAccountFormBinding
import app.databinding.CardFormBinding
import app.guestuser.GuestUserItem
import app.helpers.FormBundleFactory
import app.helpers.PaymentArgs
import app.inbox.MessageTab
import app.locationdata.LocationItem
import app.locations.LocationListAdapter
import app.locations.LocationsFragment
import app.menu.AccountClickListener as AccountMenuClickListener
import app.menu.MenuClickListener
import app.menu.MenuFragment
import app.menu.MyAccountFragment
import app.menu.model.AccountEntry as AccountMenuItem
import app.menu.model.MenuEntry as ProfileMenuItem
import app.message.delegate.MessageItem
import app.messages.MessageDetailFragment
import app.messages.MessageStarListener
import app.messages.MessageTabClickListener
import app.messages.MessagesFragment
import app.network.ApiError
import app.offline.NoInternetFragment
import app.otp.OtpPassCodeListener
import app.otp.VerifyOtpFragment
import app.passcode.PassCodeDialog
import app.passcode.PassCodeListener
import app.payment.AddBankAccountFragment
import app.payment.AddCardFragment
import payment2.OtherPaymentMethodFragment
import app.payment.PaymentFormValidationCallback
import app.payment.PaymentMethodListFragment
import app.payment.SavedPaymentMethodsFragment
import app.paymentdata.PaymentFlows
import app.paymentdata.PaymentMethodOption
import app.profile.ProfileFragment
import app.registration.MultiFactorAuthCallback
import app.registration.RegisterOtpFragment
import app.services.ServiceRequestFragment
import app.services.ServicesFragment
import app.services.TrackItemClickListener
import app.settings.SettingsFragment
import localization.ResourceStrings as Labels
import store.UtilityDataStore
import app.util.AccountPreferences
import app.util.LinkHandler
import app.util.MessageUtils
import app.util.ModuleNavigator
import app.util.ProgressUtils
import app.validation.FormValidator
import app.databinding.ButtonBarBinding
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.services.model.TrackResponseList
import com.pelnelio.scm.module.services.view.TrackDetailViewActivity
import org.json.JSONArray

/**
 * Shared click listener; [actionId] selects which screen's handler runs with [target] and [payload].
 */
class ClickDispatcher(
    @JvmField val actionId: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    /**
     * Shorthand for retry buttons. It reorders the arguments so the fragment becomes target and
     * the ApiError becomes payload, which is the layout that retry branches such as 13, 19 and the
     * final else branch read.
     */
    constructor(error: ApiError, fragment: BaseFragment, actionId: Int) : this(actionId, fragment, error)

    /**
     * Dispatch depends only on actionId; the tapped view is never read, so the same instance can
     * be attached to any view. Each branch uses unchecked casts, so a wrong target or payload type
     * fails here rather than at construction.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as GuestUserFragment
                val error = payload as ApiError
                // Only the request tag is passed back; the guest user screen decides from it which
                // call to repeat.
                fragment.onApiTagResult(error.requestTag)
            }
            1 -> {
                // The listener is cast as nullable, so a null target makes the click do nothing.
                val listener = target as GuestUserClickListener?
                val data = payload as GuestUserItem
                if (listener != null) {
                    val guestUser = data.guestUser
                    val fragment = listener.fragment
                    // Opening the guest user is skipped once the fragment is detached from its
                    // activity.
                    if (fragment.activity != null) {
                        fragment.openGuestUser(guestUser)
                    }
                }
            }
            2 -> {
                val itemView = target as View
                val data = payload as LinkItem
                // LinkHandler needs an Activity, so a view whose context is not itself an Activity
                // makes this click a no-op.
                if (itemView.context is Activity) {
                    LinkHandler.openLink(data.link, itemView.context as Activity)
                }
            }
            3 -> {
                val callback = target as BillingActionCallback?
                val billingData = payload as BillingData
                val listener = callback?.listener
                if (listener != null) {
                    val fragment = listener.fragment
                    // billingData.actionId is a string code, and codes outside "1" to "7" do
                    // nothing. Codes "1" and "2" open the same dynamic form module and differ only
                    // in requestTypeId, 1194 versus 1195.
                    when (billingData.actionId) {
                        "1" -> {
                            val context = fragment.context
                            if (context != null) {
                                // The null check on context guards against a detached fragment
                                // before the module is opened.
                                ModuleNavigator.openModule(
                                    context, "DYNAMIC_FORM_CONNECT_ME",
                                    FormBundleFactory.createBundle("255", "", requestTypeId = 1194)
                                )
                            }
                        }
                        "2" -> {
                            val context = fragment.context
                            if (context != null) {
                                ModuleNavigator.openModule(
                                    context, "DYNAMIC_FORM_CONNECT_ME",
                                    FormBundleFactory.createBundle("255", "", requestTypeId = 1195)
                                )
                            }
                        }
                        "3" -> {
                            // Code "3" reuses the fragment's own arguments as the bundle for the
                            // BILLING module.
                            fragment.getCommListener()?.showModule(fragment.arguments, "BILLING")
                        }
                        "4" -> {
                            // Codes "4", "5" and "6" each build a fresh bundle that opens
                            // BILLING_HISTORY, with SubModuleId "1", "2" and "3" respectively.
                            val bundle = Bundle()
                            bundle.putString("ModuleId", "BILLING_HISTORY")
                            bundle.putString("SubModuleId", "1")
                            fragment.getCommListener()?.showModule(bundle, "BILLING")
                        }
                        "5" -> {
                            val bundle = Bundle()
                            bundle.putString("ModuleId", "BILLING_HISTORY")
                            bundle.putString("SubModuleId", "2")
                            fragment.getCommListener()?.showModule(bundle, "BILLING")
                        }
                        "6" -> {
                            val bundle = Bundle()
                            bundle.putString("ModuleId", "BILLING_HISTORY")
                            bundle.putString("SubModuleId", "3")
                            fragment.getCommListener()?.showModule(bundle, "BILLING")
                        }
                        "7" -> {
                            // requireActivity throws if the fragment is detached, unlike the null
                            // context checks used by codes "1" and "2".
                            ModuleNavigator.openModule(fragment.requireActivity(), "MY_PROFILE", null)
                        }
                    }
                }
            }
            5 -> {
                val activity = target as LoginActivity
                val error = payload as ApiError
                // The !! throws if the error carries no request tag; the other retry branches pass
                // the tag through as it is.
                activity.retryRequest(error.requestTag!!)
            }
            6 -> {
                val itemView = target as View
                val fragment = payload as NoInternetFragment
                // The connectivity service is fetched by its string name and cast, so the cast
                // relies on that name returning a ConnectivityManager.
                val manager = itemView.context.getSystemService("connectivity") as ConnectivityManager
                val activeNetwork = manager.activeNetwork
                if (activeNetwork != null) {
                    val capabilities = manager.getNetworkCapabilities(activeNetwork)
                    // Connection counts as restored only when there is an active network whose
                    // capabilities list Wi-Fi, cellular or Ethernet transport.
                    if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        // The listener is notified before the screen closes, and the return skips
                        // the error message below.
                        fragment.connectionListener?.onConnectionRestored()
                        fragment.close()
                        return
                    }
                }
                // Reached when there is no active network, no capabilities, or none of the three
                // transports.
                MessageUtils.showMessage(
                    fragment.requireActivity(),
                    Labels.getString(R.string.ML_Login_Internet_ErrorMsg)
                )
            }
            7 -> {
                val error = payload as ApiError
                val fragment = target as MenuFragment
                // Only the logout and mail count tags are retried; any other tag is ignored.
                when (error.requestTag) {
                    "LOGOUT_TAG" -> {
                        // The loader is shown before logout starts.
                        fragment.showLoader()
                        fragment.myProfileViewModel.logout()
                    }
                    "GET_MAIL_COUNT_TAG" -> fragment.fetchMailCount()
                }
            }
            8 -> {
                val listener = target as MenuClickListener
                val menuItem = payload as ProfileMenuItem
                listener.fragment.onItemClick(menuItem)
            }
            9 -> {
                val listener = target as AccountMenuClickListener
                val menuItem = payload as AccountMenuItem
                val fragment = listener.fragment
                val menuId = menuItem.key
                // The two About entries need a template id from the server before anything opens.
                // Every other key opens a module directly: MENU_SERVICE_ADDRESSES maps to
                // ACCOUNT_INFO, and any other key is used as the module name as it is.
                if (menuId != "ABOUT_MY_HOME" && menuId != "ABOUT_MY_BUSINESS") {
                    if (menuId == "MENU_SERVICE_ADDRESSES") {
                        fragment.getCommListener()?.showModule(fragment.moduleBundle, "ACCOUNT_INFO")
                    } else {
                        fragment.getCommListener()?.showModule(fragment.moduleBundle, menuId)
                    }
                } else {
                    // The chosen entry is stored on the fragment and the loader shown before the
                    // request is sent.
                    fragment.selectedMenuItem = menuItem
                    fragment.showLoader()
                    val repository = fragment.viewModel.getRepository()
                    val params = HashMap<String, Any>()
                    val accountType = AccountPreferences.getAccountType()
                    val serviceAddress = ServiceAddressHelper.getServiceAddress()
                    // Without a stored service address the service type is treated as 0.
                    val serviceType = if (serviceAddress != null) serviceAddress.serviceType else 0
                    // The template module depends on the account type and, otherwise, on the service type.
                    params["ModuleID"] = if (accountType != 2) (if (serviceType == 1) 5 else 3) else 4
                    // Worked examples: account type 1 with service type 1 sends ModuleID 5, and
                    // account type 1 with service type 0 sends 3. Account type 2 always sends 4,
                    // whatever the service type. The request carries GET_TEMPLATE_ID_MY_HOME_TAG
                    // so its result can be matched to this call.
                    repository.requestWithQuery(
                        "https://api.utility.example/API/AboutMyHome/GetTemplateIdBasedOnModuleId",
                        "GET_TEMPLATE_ID_MY_HOME_TAG", params
                    )
                }
                // Analytics run after navigation or the request for every key, including the About
                // entries. Keys without an entry here are not tracked, and MY_PROFILE and
                // ACCOUNT_INFO log the same event.
                when (menuId) {
                    "MY_PROFILE" ->
                        fragment.trackEvent("My Profile", "Load_PageLoad_OpenMyProfilePage", "ACC_01_01_01")
                    "NOTIFICATION" ->
                        fragment.trackEvent("My Profile", "Click_NotificationIcon_OpenNotificationInbox", "ACC_01_01_05")
                    "GUEST_USER" ->
                        fragment.trackEvent("Guest User", "Load_PageLoad_OpenInviteGuestUserPage", "ACC_01_01_69")
                    "ACCOUNT_INFO" ->
                        fragment.trackEvent("My Profile", "Load_PageLoad_OpenMyProfilePage", "ACC_01_01_01")
                    "PAYMENT_METHODS" ->
                        fragment.trackEvent("Payment Information", "Load_PageLoad_OpenPaymentInformationPage", "ACC_01_01_45")
                    "NOTIFICATION_PREFF" ->
                        fragment.trackEvent("Notification Preferences", "Load_PageLoad_NotificationPreferencesPage", "ACC_01_01_62")
                    "ABOUT_MY_HOME" ->
                        fragment.trackEvent("About My Home", "Load_PageLoad_OpenAboutMyHomePage", "ACC_01_01_58")
                }
            }
            10 -> {
                val fragment = target as MessageDetailFragment
                val tag = payload as String
                // The payload is a plain string tag that the detail screen interprets itself.
                fragment.handleAction(tag)
            }
            11 -> {
                val listener = target as MessageTabClickListener?
                val tab = payload as MessageTab
                // Nothing happens unless the listener, its adapter and the adapter's tabListener
                // all exist.
                val tabListener = listener?.adapter?.tabListener
                if (tabListener != null) {
                    // filterSheet is read from MessagesFragment itself rather than from an
                    // instance, so it is shared state; a null sheet is simply skipped.
                    val sheet = MessagesFragment.filterSheet
                    if (sheet != null) {
                        // collapseRequested is set before the sheet state changes.
                        sheet.collapseRequested = true
                        sheet.sheetBehavior.setState(4)
                    }
                    val fragment = tabListener.fragment
                    // selectedTab must be assigned first, because onTabSelected is passed
                    // selectedTabType, which is read only after the assignment.
                    fragment.selectedTab = tab
                    fragment.onTabSelected(fragment.selectedTabType)
                }
            }
            12 -> {
                val listener = target as MessageStarListener
                val item = payload as MessageItem
                val message = item.message
                // The update call takes a JSON array of ids; here it always holds exactly one.
                val ids = JSONArray()
                ids.put(message.id)
                // Toggle rule: a starred message gets action "unsave" and an unstarred one "save".
                // isStarred keeps the old state and the view model gets its negation. Example:
                // starred true stores "unsave" and sends false.
                val wasSaved = message.starred
                val action = if (wasSaved) "unsave" else "save"
                val fragment = listener.fragment
                fragment.starAction = action
                fragment.isStarred = wasSaved
                // All pending-action fields and the selected message are set before the update
                // call, so they are already in place when its result is handled.
                fragment.starActionPending = true
                fragment.savedCategory = message.topic
                fragment.selectedMessage = message
                fragment.showLoader()
                fragment.viewModel.updateSavedState(ids, !fragment.isStarred)
            }
            13 -> {
                val fragment = target as ProfileFragment
                val error = payload as ApiError
                // The tag from the error is handed over unchanged, including null.
                fragment.retry(error.requestTag)
            }
            14 -> {
                val error = payload as ApiError
                val fragment = target as SettingsFragment
                // Only UPDATE_PREFERENCE and GET_TIMEZONES are retried; other tags do nothing.
                when (error.requestTag) {
                    "UPDATE_PREFERENCE" -> fragment.updatePreference()
                    "GET_TIMEZONES" -> fragment.loadTimeZones()
                }
            }
            15 -> {
                // The outage list's eye button opens the outage details of its ZIP code.
                if (target is app.listener.OutageListAdapter) {
                    // The group's stateName value is sent under the ZipCode key of the
                    // OUTAGE_DETAIL bundle.
                    val zip = (payload as outagemodel.OutageGroup).stateName
                    app.callbacks.UiUtils.openModule(target.context, "OUTAGE_DETAIL", androidx.core.os.bundleOf("ZipCode" to zip))
                    return
                }
                val adapter = target as LocationListAdapter
                val location = payload as LocationItem
                // x and y become the LatLng's first and second arguments in that order; with no
                // map listener the tap has no effect.
                adapter.mapListener?.onLocationSelected(LatLng(location.x, location.y))
            }
            16 -> {
                val fragment = target as LocationsFragment
                val tag = payload as String
                fragment.retry(tag)
            }
            17 -> {
                val fragment = target as AddBankAccountFragment
                val binding = payload as BankAccountFormBinding
                // The validation callback gets the form binding and a form kind, 0 for this bank
                // form and 1 in the card branch.
                val validator = FormValidator(fragment.context)
                validator.listener = PaymentFormValidationCallback(fragment, binding, 0)
                val formMode = fragment.formMode
                // formMode 1 and 2 each validate a different field list; any other mode validates
                // nothing.
                if (formMode != 1) {
                    if (formMode == 2) {
                        // Each field is read with !!, so a field that was never created throws
                        // here.
                        val fields = arrayListOf(
                            fragment.accountHolderNameField!!.validator,
                            fragment.accountNumberField!!.validator,
                            fragment.routingNumberField!!.validator,
                            fragment.confirmAccountNumberField!!.validator,
                            fragment.confirmRoutingNumberField!!.validator,
                            fragment.accountTypeField!!.validator,
                            fragment.nicknameField!!.validator
                        )
                        // Address fields are added for payment flows 0 and 2 and for any
                        // enrollment flow. Example: flow 0 validates seven bank fields plus six
                        // address fields, 13 in all.
                        if (PaymentArgs.getPaymentFlow(fragment.arguments) == 0
                            || PaymentArgs.getPaymentFlow(fragment.arguments) == 2
                            || PaymentFlows.enrollmentFlows.contains(PaymentArgs.getPaymentFlow(fragment.arguments))
                        ) {
                            fields.add(fragment.addressLine1Field!!.validator)
                            fields.add(fragment.addressLine2Field!!.validator)
                            fields.add(fragment.cityField!!.validator)
                            fields.add(fragment.stateField!!.validator)
                            fields.add(fragment.zipCodeField!!.validator)
                            fields.add(fragment.countryField!!.validator)
                        }
                        validator.validate(fields)
                    }
                } else {
                    // In mode 1, address fields are always included. Routing number and its
                    // confirmation are added only when paymentType is not 4, so paymentType 4
                    // checks 11 fields and other types check 13.
                    val fields = arrayListOf(
                        fragment.accountHolderNameField!!.validator,
                        fragment.accountNumberField!!.validator,
                        fragment.confirmAccountNumberField!!.validator,
                        fragment.accountTypeField!!.validator,
                        fragment.nicknameField!!.validator,
                        fragment.addressLine1Field!!.validator,
                        fragment.addressLine2Field!!.validator,
                        fragment.cityField!!.validator,
                        fragment.stateField!!.validator,
                        fragment.zipCodeField!!.validator,
                        fragment.countryField!!.validator
                    )
                    if (fragment.paymentType != 4) {
                        fields.add(fragment.routingNumberField!!.validator)
                        fields.add(fragment.confirmRoutingNumberField!!.validator)
                    }
                    validator.validate(fields)
                }
            }
            18 -> {
                val fragment = target as AddBankAccountFragment
                val method = payload as PaymentMethodOption
                // In enrollment flows the flag is "1" and the chosen method id is stored.
                // Otherwise the flag is set to an empty string and bankMethodId is left unchanged.
                if (PaymentFlows.enrollmentFlows.contains(PaymentArgs.getPaymentFlow(fragment.arguments))) {
                    fragment.paymentRequest.enrollmentFlag = "1"
                    fragment.paymentRequest.bankMethodId = method.methodId
                } else {
                    fragment.paymentRequest.enrollmentFlag = ""
                }
                val request = fragment.paymentRequest
                // Payment mode 2 is used here; the card branch sets 1.
                request.paymentMode = 2
                request.paymentMethodName = method.methodName
                fragment.paymentRequest.resetDetails()
                // The listener receives the same request object the fragment holds, and only then
                // does the fragment apply the method.
                fragment.selectionListener?.onPaymentMethodSelected(fragment.paymentRequest)
                fragment.onMethodApplied()
            }
            19 -> {
                val fragment = target as AddBankAccountFragment
                val error = payload as ApiError
                fragment.retry(error.requestTag)
            }
            20 -> {
                val fragment = target as AddCardFragment
                val binding = payload as CardFormBinding
                val validator = FormValidator(fragment.context)
                // Form kind 1 marks the card form for the shared validation callback.
                validator.listener = PaymentFormValidationCallback(fragment, binding, 1)
                val formMode = fragment.formMode
                // Same mode rule as the bank form: modes other than 1 and 2 validate nothing.
                if (formMode != 1) {
                    if (formMode == 2) {
                        val fields = arrayListOf(
                            fragment.cardNumberField!!.validator,
                            fragment.cardHolderNameField!!.validator,
                            fragment.expiryDateField!!.validator,
                            fragment.cvvField!!.validator
                        )
                        // Same flow rule as the bank form: address fields are added for flows 0
                        // and 2 and for enrollment flows, giving 4 or 10 fields.
                        if (PaymentArgs.getPaymentFlow(fragment.arguments) == 0
                            || PaymentArgs.getPaymentFlow(fragment.arguments) == 2
                            || PaymentFlows.enrollmentFlows.contains(PaymentArgs.getPaymentFlow(fragment.arguments))
                        ) {
                            fields.add(fragment.addressLine1Field!!.validator)
                            fields.add(fragment.addressLine2Field!!.validator)
                            fields.add(fragment.cityField!!.validator)
                            fields.add(fragment.stateField!!.validator)
                            fields.add(fragment.zipCodeField!!.validator)
                            fields.add(fragment.countryField!!.validator)
                        }
                        validator.validate(fields)
                    }
                } else {
                    val fields = arrayListOf(
                        fragment.addressLine1Field!!.validator,
                        fragment.addressLine2Field!!.validator,
                        fragment.cityField!!.validator,
                        fragment.stateField!!.validator,
                        fragment.zipCodeField!!.validator,
                        fragment.countryField!!.validator
                    )
                    // A stored card skips the card number. Example: a stored card validates six
                    // address fields plus three card fields, 9 in all, and a new card validates
                    // 10.
                    if (!fragment.isStoredCard()) {
                        fields.add(fragment.cardNumberField!!.validator)
                        fields.add(fragment.cardHolderNameField!!.validator)
                        fields.add(fragment.expiryDateField!!.validator)
                        fields.add(fragment.cvvField!!.validator)
                    } else {
                        fields.add(fragment.expiryDateField!!.validator)
                        fields.add(fragment.cvvField!!.validator)
                        fields.add(fragment.cardHolderNameField!!.validator)
                    }
                    validator.validate(fields)
                }
            }
            21 -> {
                val fragment = target as AddCardFragment
                val method = payload as PaymentMethodOption
                // Enrollment handling mirrors the bank branch but stores the id as cardMethodId.
                if (PaymentFlows.enrollmentFlows.contains(PaymentArgs.getPaymentFlow(fragment.arguments))) {
                    fragment.paymentRequest.enrollmentFlag = "1"
                    fragment.paymentRequest.cardMethodId = method.methodId
                } else {
                    fragment.paymentRequest.enrollmentFlag = ""
                }
                val request = fragment.paymentRequest
                request.paymentMode = 1
                // In this branch resetDetails runs after the mode is set but before the method
                // name is set.
                request.resetDetails()
                fragment.paymentRequest.paymentMethodName = method.methodName
                fragment.selectionListener?.onPaymentMethodSelected(fragment.paymentRequest)
            }
            22 -> {
                val fragment = target as AddCardFragment
                val error = payload as ApiError
                val tag = error.requestTag
                // The retry simulates a tap on the form's primary button, so it goes through the
                // same submit path as a user tap. The !! throws if the binding is already null.
                val binding = fragment.binding!!
                ((binding.buttonLayout as ButtonBarBinding).primaryButton as SCMButton).performClick()
            }
            23 -> {
                val fragment = target as SavedPaymentMethodsFragment
                val error = payload as ApiError
                // Only the payment method load is retried; other tags are ignored.
                if (error.requestTag == "GET_PAYMENT_METHOD_TAG") {
                    // The fragment's own paymentFlow is passed back into the reload.
                    fragment.loadPaymentMethods(fragment.paymentFlow)
                }
            }
            24 -> {
                val fragment = target as PaymentMethodListFragment
                val error = payload as ApiError
                if (error.requestTag == "GET_PAYMENT_METHOD_TAG") {
                    // Same rule as the saved methods screen, but the reload takes no flow
                    // argument.
                    fragment.loadPaymentMethods()
                }
            }
            25 -> {
                val fragment = target as OtherPaymentMethodFragment
                val method = payload as PaymentMethodOption
                // Here only flow 1 sets the enrollment flag to "1"; every other flow clears it.
                val paymentFlow = PaymentArgs.getPaymentFlow(fragment.arguments)
                val request = fragment.paymentRequest
                if (paymentFlow == 1) {
                    request.enrollmentFlag = "1"
                } else {
                    request.enrollmentFlag = ""
                }
                request.paymentMethodName = method.methodName
                request.paymentMethodCode = method.methodCode
                // Unlike the bank branch, the method is applied before the listener is told.
                fragment.onMethodApplied()
                fragment.selectionListener?.onPaymentMethodSelected(request)
            }
            26 -> {
                // On every path through this branch, the dialog's pass code view is cleared at the
                // end.
                val passCodeListener = target as PassCodeListener
                val dialog = payload as PassCodeDialog
                // target must actually be an OtpPassCodeListener, because the listener's type and
                // fragment are read from it.
                val listener = passCodeListener as OtpPassCodeListener
                val callBack = dialog.resendCallback
                val fragment = listener.fragment
                // Type 0 only checks that the fragment is a VerifyOtpFragment. Any other type runs
                // the registration resend logic below.
                when (listener.type) {
                    0 -> {
                        fragment as VerifyOtpFragment
                    }
                    else -> {
                        val otpFragment = fragment as RegisterOtpFragment
                        // The dialog's resend callback is handed to the fragment before any
                        // request is made.
                        otpFragment.resendCallback = callBack
                        otpFragment.trackEvent(
                            "Register Page 3", "Click_ResendHyperlink_ResendsCodeOnChannelSelected",
                            "REG_00_02_19", ""
                        )
                        val mainAttrs = otpFragment.mainAttrs
                        val requestType = otpFragment.requestType
                        // resendCount is read from RegisterOtpFragment rather than from an
                        // instance, so the count is shared across instances.
                        val resendCount = RegisterOtpFragment.resendCount
                        val data = UtilityDataStore.current
                        // Resend while under the utility's limit, otherwise fall back to multi-factor authentication.
                        if (resendCount < (if (data != null) data.maxOtpAttempts() else 3)) {
                            // The limit comes from UtilityDataStore.current, or is 3 when that is
                            // null. Example with limit 3: counts 0, 1 and 2 each send a resend and
                            // add one, and the fourth tap opens multi-factor authentication
                            // instead.
                            otpFragment.showLoader()
                            RegisterOtpFragment.resendCount++
                            val viewModel = otpFragment.viewModel
                            val channel = otpFragment.getSelectedChannel()
                            // The registration flag is sent as the string "1" or "0".
                            val registrationFlag = if (otpFragment.isRegistration) "1" else "0"
                            viewModel.getRepository().requestOtp(
                                "RESEND_OTP_FOR_AUTHENTICATION", mainAttrs, requestType,
                                isResend = true, channel = channel, registrationFlag = registrationFlag
                            )
                        } else {
                            ProgressUtils.hideProgress()
                            // A fresh Bundle is used when the fragment has no arguments; otherwise
                            // the fragment's own arguments bundle is modified in place.
                            var arguments = otpFragment.arguments
                            if (arguments == null) {
                                arguments = Bundle()
                            }
                            arguments.putInt("MULTI_FACT_AUTH", 3)
                            arguments.putBoolean("IS_RESEND", true)
                            // The dialog is shown in the fragment's child fragment manager with
                            // the updated arguments.
                            MultiFactorAuthDialog.show(
                                otpFragment.childFragmentManager,
                                MultiFactorAuthCallback(otpFragment, 0),
                                arguments
                            )
                        }
                    }
                }
                (dialog.binding.passCodeView as PassCodeView).clearCode()
            }
            27 -> {
                val listener = target as TrackItemClickListener
                val item = payload as TrackResponseList
                val bundle = Bundle()
                val fragment = listener.fragment
                // The intent is built from the fragment's activity. The item is passed as a string
                // under submitsavedata, together with the fragment's callFor value.
                val intent = Intent(fragment.activity, TrackDetailViewActivity::class.java)
                bundle.putString("submitsavedata", item.getSubmitSaveData())
                bundle.putInt("com.pelnelio.scm.CALL_FOR", fragment.callFor)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }
            28 -> {
                val error = payload as ApiError
                val fragment = target as ServicesFragment
                // Each known tag shows the loader and then refetches its own topic list; other
                // tags are ignored.
                when (error.requestTag) {
                    "GET_SERVICE_TOPIC" -> {
                        fragment.showLoader()
                        fragment.serviceViewModel.fetchServiceTopics()
                    }
                    "GET_CONNECT_ME_TOPIC" -> {
                        fragment.showLoader()
                        fragment.serviceViewModel.fetchTopics("0")
                    }
                }
            }
            else -> {
                // Catch-all for every actionId not matched above: target must be a
                // ServiceRequestFragment and payload an ApiError, or the casts throw.
                val fragment = target as ServiceRequestFragment
                val error = payload as ApiError
                fragment.retry(error.requestTag)
            }
        }
    }
}
