/*
 * Routes many unrelated UI callbacks through one class: each callback method switches on the
 * integer mode and casts the stored target to the screen, view, list or helper that branch
 * expects, then calls into it. Each method reads mode on its own terms, so mode 0 in handleItem
 * and mode 0 in onAction act on different target types. An instance only works for the callbacks
 * whose branch matches its target; any other pairing fails with ClassCastException. The secondary
 * constructors build instances whose target is a compress format, a themed builder or an int
 * array, for buildOptions, buildDialog, the bitmap encoder and getValue, and the only shared state
 * is a blocked flag that onChanged and onAction mode 5 set and clear.
 */
package app.billing2

import app.address.AddressStore
import app.billing2.PayBillStepOneFragment as PaymentFragment
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView as RecycleListView
import registration.SinglePageRegistrationService
import app.efficiency2.EnergyAssistanceFragment
import notifications2.Attachment
import base.DismissClickListener
import base.SimpleClickHandler
import bottomsheet.BottomSheetHolder
import password.validation.DataCallback as ActionCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import common.OptionsDialog
import app.contact.ContactUsFragment
import events.RefreshListener
import forms.DetailFormFragment
import forms.RequestFormFragment
import forms.SummaryFormFragment
import app.clicks.GuestUserInviteFragment as GuestUserFragment
import handlers.DialogClickHandler
import lists.ListChangeListener
import loginhelp.LoginHelpFragment
import loginhelp.RecoverPasswordFragment
import loginhelp.RecoverUsernameFragment
import password.validation.DataCallback
import options.ItemClickListener
import models.OptionItem
import org.json.JSONObject
import app.efficiency2.PaperlessBillingFragment
import app.password.ChangePasswordFragment as PasswordFragment
import payments.PaymentOptionsFragment
import permissions.PermissionConstants
import app.prefs.PreferenceHelper as SharedPreference
import processing.ResultHandler
import app.base.ConfirmAction
import profile.MyProfileFragment
import profile.ProfileEditFragment
import quicklogin.QuickLoginFragment
import registration.AttachmentValidationListener
import registration.RegistrationFragment
import registration.VideoPermissionCallback
import requests.TextToPayRequest
import results.ListResultListener
import app.services.ServiceRequestFragment
import settings.BiometricSettingsFragment
import sheets.SheetCancelListener
import state.ActionState
import success.SuccessFragment
import success.SuccessScreenConfig
import localization.ResourceStrings
import text.SpanClickListener
import texttopay.FragmentActionListener
import texttopay.TextToPayClickListener
import texttopay.TextToPayEnrollFragment
import app.billing.texttopay.TextToPayFragment
import smarthome.ThermostatFragment
import app.billing5.AppHelper
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import utils.AttachmentUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Shared callback implementation: [mode] selects which handler runs and [target]
 * is the object that handler works on.
 */
public class ActionDispatcher(
    @JvmField public val target: Any,
    @JvmField public var mode: Int,
) : RefreshListener,
    ListResultListener,
    ListChangeListener,
    q3.a_2,
    s0.a0_2,
    ItemClickListener,
    SpanClickListener,
    SheetCancelListener,
    ActionCallback,
    app.popup.OptionsPopup.OnItemClickListener,
    app.language.LanguageCallback {

    /**
     * An item that is not an OptionItem throws ClassCastException here; any other item is handled
     * exactly as handleItem handles it under the current mode.
     */
    override fun onItemClick(item: Any) = handleItem(item as OptionItem)

    /**
     * Takes mode first and a Serializable target second, and hands them to the primary constructor
     * in swapped order; the target is stored as given.
     */
    public constructor(mode: Int, target: Serializable) : this(target as Any, mode)

    /** A language change finished (its labels are loaded): mode 0 the app settings screen loads again in it. */
    override fun onLanguageSet() {
        // Other modes ignore the event, and in mode 0 the cast throws if the target is not a
        // ByteArrayHolder.
        if (mode == 0) (target as app.obtalor.ByteArrayHolder).loadSettings()
    }

    /**
     * Builds an encoder setting. For any first argument other than 7 the target is JPEG and mode
     * becomes 100, used later as quality; for 7 the target is j9.d_2.DEFAULT and mode is 0.
     */
    public constructor(i: Int, v: Int) : this(
        if (i != 7) Bitmap.CompressFormat.JPEG else j9.d_2.DEFAULT,
        if (i != 7) 100 else 0
    )

    /**
     * The target is an f.h_2 around the context, which is wrapped with the value f.k_2.f returns
     * when given the result of f.k_2.f(context, 0). That inner result also becomes mode, and
     * buildDialog passes it on to the f.k_2 it creates.
     */
    public constructor(context: Context) : this(
        f.h_2(
            ContextThemeWrapper(
                context,
                f.k_2.f(context, f.k_2.f(context, 0))
            )
        ),
        f.k_2.f(context, 0)
    )

    /**
     * Allocates an int array of n elements as the target and stores half its size, rounded down,
     * as mode, so n = 7 gives mode 3; getValue reads from that offset onward.
     */
    public constructor(n: Int) : this(IntArray(n), IntArray(n).size / 2)

    /**
     * Option-list selection handler. Modes 0, 1 and 2 each name a screen, and any other mode reads
     * the ids as registration menu entries.
     */
    public override fun handleItem(item: OptionItem) {
        when (mode) {
            0 -> {
                // The dialog's listener gets the item before the dialog is dismissed, so the
                // listener runs while the dialog still shows; with a null listener the dialog is
                // only dismissed.
                val dialog = target as OptionsDialog
                (dialog.listener as ItemClickListener?)?.handleItem(item)
                dialog.dismiss()
            }
            2 -> {
                // Ids that do not parse as an int become 0 and match no branch, so only 11 and 12
                // do anything in this mode.
                when (StringUtils.toIntOrDefault(0, item.id)) {
                    11 -> {
                        val fragment = target as MyProfileFragment
                        fragment.trackEvent("Click_DownloadMyData_OpenPopup", "ACC_01_01_37")
                        // The loader is shown first, then the request body is built from the
                        // stored session and address.
                        fragment.showLoader()
                        fragment.myProfileViewModel.let {
                            val url = "https://api.service.example/API/Account/GetPersonalInfo"
                            val tag = "TAG_PERSONAL_INFO"
                            val mIDataCallback = it.repository
                            val map = HashMap<String, Any?>()
                            // LanguageCode is always sent. The user and account fields are added
                            // only when a service address is stored, so with none the body holds a
                            // single entry.
                            map["LanguageCode"] = AppUtils2.getLanguageCode()
                            val address = AddressStore.getServiceAddress()
                            if (address != null) {
                                map["UserId"] = UserSession.getUserId()
                                map["AccountNumber"] = address.getAccountNumber()
                                map["UtilityAccountNumber"] = address.getUtilityAccountNumber()
                            }
                            mIDataCallback.requestWithOptions(url, tag, map)
                        }
                    }
                    12 -> {
                        (target as MyProfileFragment).run {
                            // An empty title or message falls back to an alternative resource
                            // string before the confirmation dialog is built.
                            var title =
                                getResourceString(R.string.ML_Master_lnkBtn_Warn)
                            var message = getResourceString(
                                R.string.ML_Msg_MYAccount_DeletePersonalData_Warning
                            )
                            var positive =
                                getResourceString(R.string.ML_Master_btn_Proceed)
                            var negative =
                                getResourceString(R.string.ML_OTP_Btn_Cancel)
                            if (TextUtils.isEmpty(message)) {
                                message = getResourceString(R.string.ML_Really_delete)
                            }
                            if (TextUtils.isEmpty(title)) {
                                title = getResourceString(R.string.ML_Master_forgetMe)
                            }
                            if (TextUtils.isEmpty(positive)) {
                                positive = getResourceString(R.string.ML_Master_btn_Proceed)
                            }
                            if (TextUtils.isEmpty(negative)) {
                                negative = getResourceString(R.string.ML_OTP_Btn_Cancel)
                            }
                            // Without an attached activity the method returns here, so neither the
                            // dialog nor the tracking event happens.
                            val activity = activity ?: return
                            // Both buttons use ConfirmAction on the same fragment, told apart by 2
                            // for proceed and 3 for cancel.
                            ProgressDialogHolder.showDialog(
                                message,
                                activity,
                                title,
                                positiveButtonText = positive,
                                positiveListener = ConfirmAction(this, 2),
                                negativeButtonText = negative,
                                negativeListener = ConfirmAction(this, 3)
                            )
                            trackEvent(
                                "Click_DeleteMyProfile_OpenPopup",
                                "ACC_01_01_42",
                                ""
                            )
                        }
                    }
                }
            }
            1 -> {
                // A user will be able to edit or UNENROLL to Text to Pay Service
                when (item.id) {
                    "EDIT" -> {
                        val fragment = target as TextToPayFragment
                        fragment.trackUserBehavior(
                            "Billing",
                            "Text to Pay",
                            "Click_Edit_OpenTextToPayEnrollmentPageStep1",
                            "BIL_01_01_30"
                        )

                        // When the fragment has no context nothing opens, but the tracking call
                        // above has already run.
                        if (fragment.context != null) {
                            // Step 1 Screen
                            val bundle = Bundle()
                            // The bundle carries the current profile so the enrollment module
                            // starts with it. KEY_TEXT_TO_PAY_PROFILE_ID is the key that onAction
                            // mode 2 checks before copying the id onto its request.
                            bundle.putString("KEY_PHONE_NUMBER", fragment.textToPayProfile.phoneNumber)
                            bundle.putString("KEY_PAYMENT_REMINDER", fragment.textToPayProfile.paymentReminder.toString())
                            bundle.putString("KEY_PAYMENT_TOKEN", fragment.textToPayProfile.paymentToken)
                            bundle.putString(
                                "KEY_TEXT_TO_PAY_PROFILE_ID",
                                fragment.textToPayProfile.profileId.toString()
                            )
                            UiUtils.openModule(
                                fragment.requireContext(),
                                "ENROLL_TEXT_TO_PAY", bundle
                            )
                        }
                    }
                    "UNENROLL" -> {
                        val fragment = target as TextToPayFragment
                        fragment.trackUserBehavior(
                            "Billing",
                            "Text to Pay",
                            "Click_Unenroll_OpenConfirmationPopUp_TextToPay",
                            "BIL_01_01_31"
                        )
                        // The confirm and cancel buttons both go to TextToPayClickListener on this
                        // fragment, with 3 for confirm and 4 for cancel.
                        ProgressDialogHolder.showDialog(
                            ResourceStrings.getString(R.string.ML_UnEnrolled_Confirmation),
                            fragment.requireActivity(),
                            ResourceStrings.getString(R.string.ML_Confirmation),
                            true,
                            ResourceStrings.getString(R.string.ML_ACCOUNT_Button_Update),
                            TextToPayClickListener(fragment, 3),
                            negativeButtonText = ResourceStrings.getString(R.string.ML_Common_Navigation_cancel),
                            negativeListener = TextToPayClickListener(fragment, 4)
                        )
                    }
                }
            }
            // Registration page 1 options
            else -> {
                // Ids other than the three below are ignored.
                when (item.id) {
                    "FAQ" -> {
                        val fragment = target as RegistrationFragment
                        fragment.trackRegistrationEvent(
                            "Register Page 1",
                            "Click_FAQSelected_OpenSelectedFAQ",
                            "REG_00_01_07"
                        )

                        SCMBrowserActivity.launch(
                            fragment.requireActivity(),
                            "https://web.service.example/portal/renderFAQs.aspx?moduleId=19&LanguageCode=EN&mobilerequest=1",
                            fragment.getResourceString(R.string.ML_FREQUENTLY_ASKED_QUES),
                            false
                        )
                    }
                    "VIDEO_TUTORIAL" -> {
                        val fragment = target as RegistrationFragment
                        fragment.trackRegistrationEvent(
                            "Register Page 1",
                            "Click_TutorialVideo_OpenVideo",
                            "REG_00_01_09"
                        )
                        // Master setting 60 describes the tutorial, and a stored attachment name
                        // in Choose wins over URL_Link. A missing setting shows the toast below.
                        // If the setting exists but both fields are empty, nothing happens,
                        // because the let block then yields Unit, not null.
                        fragment.getMasterSetting("60", true)?.let { id ->
                            val choose = id.details.optString("Choose") ?: ""
                            val urlLink = id.details.optString("URL_Link") ?: ""
                            if (StringUtils.hasValue(choose)) {
                                val imageName = AttachmentUtils.getAttachmentUrl(
                                    choose,
                                    "Registration", ""
                                )
                                // From API level Q the video opens directly. Older versions first
                                // request storage permissions and let VideoPermissionCallback open
                                // it with the same URL.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    fragment.openVideo(imageName)
                                } else {
                                    PermissionConstants.request(
                                        fragment.requireActivity(),
                                        PermissionConstants.storagePermissions,
                                        VideoPermissionCallback(fragment, imageName)
                                    )
                                }

                            } else if (StringUtils.hasValue(urlLink)) {
                                // Builds an attachment with media type 2 from the link and the
                                // localized title, then opens it through the shared attachment
                                // viewer.
                                val attachment = Attachment()
                                attachment.fileName =
                                    ResourceStrings
                                        .getString(R.string.ML_Video_Tutorial)
                                attachment.mediaType = 2
                                attachment.fileUrl = urlLink
                                UiUtils.openAttachment(
                                    attachment,
                                    fragment.requireActivity(),
                                    true
                                )
                            }
                        } ?: AppHelper.showToast(
                            fragment.requireActivity(),
                            "No Video URL to Playback.."
                        )
                    }
                    "BILL_SAMPLE" -> {
                        val fragment = target as RegistrationFragment
                        fragment.trackRegistrationEvent(
                            "Register Page 1",
                            "Click_SampleBillImage_OpenImage",
                            "REG_00_01_08"
                        )
                        // Setting 61 follows the same precedence as the tutorial. Choose goes
                        // through server validation, URL_Link opens in the in-app browser titled
                        // with the item, and a missing setting shows a toast.
                        fragment.getMasterSetting("61", true)?.let { masterModel ->
                            val choose = masterModel.details.optString("Choose") ?: ""
                            val urlLink = masterModel.details.optString("URL_Link") ?: ""
                            if (StringUtils.hasValue(choose)) {
                                fragment.showLoader()
                                // The listener receives the fragment, attachment name, setting and
                                // selected item. SinglePageRegistrationService wraps it and sends
                                // the request built below.
                                val listener =
                                    AttachmentValidationListener(
                                        fragment,
                                        choose,
                                        masterModel,
                                        item
                                    )
                                val callback = SinglePageRegistrationService(
                                    listener
                                )
                                val url =
                                    "https://api.service.example/API/Common/GetValidateAttachment"
                                val tag = "VALIDATE_REGISTRATION_ATTACHMENT"
                                val map = HashMap<String, Any?>()

                                // User and account default to the string "0" when no service
                                // address exists, so the body always has both keys.
                                map["UserId"] =
                                    AddressStore.getServiceAddress()?.getUserId()
                                        ?: "0"

                                map["AccountNumber"] =
                                    AddressStore.getServiceAddress()?.getAccountNumber() ?: "0"
                                map["LanguageCode"] = AppUtils2.getLanguageCode()
                                map["IsCSR"] = true
                                // The attachment id is prefixed with the Registration folder, the
                                // same folder name passed to getAttachmentUrl for the tutorial.
                                map["AttachmentId"] = "Registration/$choose"
                                map["Mode"] = 1
                                map["UniqueId"] = ""
                                val dataCallBack = callback
                                dataCallBack.requestWithOptions(url, tag, map)
                            } else if (StringUtils.hasValue(urlLink)) {
                                SCMBrowserActivity.launch(
                                    fragment.requireContext(), urlLink,
                                    item.title,
                                    false
                                )
                            }
                        }
                            ?: AppHelper.showToast(
                                fragment.requireActivity(), "No Bill Sample Available."
                            )
                    }
                }
            }
        }
    }

    /**
     * Modes 0 and the default initialize the session, then go home when logged in and to login
     * otherwise; mode 1 only turns biometrics off.
     */
    override fun refresh() {
        when (mode) {
            0 -> {
                val fragment = target as QuickLoginFragment
                // initialize runs before isLoggedIn, so the check reads the session as just
                // loaded.
                UserSession.initialize()
                if (UserSession.isLoggedIn()) {
                    UiUtils.navigateToHome(fragment.requireActivity())
                } else {
                    UiUtils.navigateToLogin(
                        fragment.requireActivity(),
                        null
                    )
                }
            }
            1 -> {
                (target as QuickLoginFragment).setBiometricEnabled(false)
            }
            else -> {
                UserSession.initialize()
                if (UserSession.isLoggedIn()) {
                    // The default mode uses the target itself for navigation, so it must be an
                    // f.n_2.
                    UiUtils.navigateToHome(target as f.n_2)
                } else {
                    UiUtils.navigateToLogin(
                        target as f.n_2,
                        null
                    )
                }
            }
        }
    }

    /**
     * Handles a tapped text span. Modes 0 and 1 serve the level pay screen; mode 2 and every other
     * mode open the same payment charge page, from the payment or the schedule screen.
     */
    override fun onSpanClicked(view: View, span: String) {
        when (mode) {
            0 -> {
                (target as LevelPayView).listener?.let {
                    TermsDialogFragment().show(
                        (it as LevelPayFragment).childFragmentManager,
                        "LevelPayTCDialogFragment"
                    )
                }
            }
            2 -> {
                val fragment = target as PaymentFragment
                SCMBrowserActivity.launch(
                    fragment.requireContext(),
                    "https://web.service.example/portal/PaymentChargeInfo.aspx",
                    fragment.getResourceString(R.string.ML_Online_Payment_TandC), false
                )
            }
            1 -> {
                val fragment = target as LevelPayFragment
                fragment.trackUserBehavior(
                    "Billing",
                    "Level Pay",
                    "Click_ShowMyLevelPayAmount_OpenPopUpWithDetails",
                    "BIL_01_01_34"
                )
                fragment.showLoader()
                fragment.viewModel?.let {
                    val repository = it.request
                    // createParams seeds the parameter map from the repository. AccountNumber is
                    // then set, and it is empty when no service address exists.
                    val callback =
                        DataCallback.createParams(
                            repository
                        )
                    callback["AccountNumber"] =
                        AddressStore.getServiceAddress()?.getAccountNumber() ?: ""
                    repository.requestWithOptions(
                        "https://api.service.example/API/Billing/GetActualBill",
                        "GET_LEVEL_PAY_ACT_BILL",
                        callback
                    )
                }
            }
            else -> {
                val fragment = target as SchedulePaymentFragment
                SCMBrowserActivity.launch(
                    fragment.requireContext(),
                    "https://web.service.example/portal/PaymentChargeInfo.aspx",
                    fragment.getResourceString(R.string.ML_Online_Payment_TandC), false
                )
            }
        }
    }

    /**
     * Moves the bottom sheet behavior to the state held in mode and always returns true.
     */
    override fun d(view: View): Boolean {
        (target as BottomSheetBehavior<*>).setState(mode)
        return true
    }

    /**
     * Modes 0 and 1 hand the list to a ResultHandler. Any other mode appends every element to the
     * target, which must be a mutable ArrayList.
     */
    override fun onListUpdated(list: ArrayList<*>) {
        when (mode) {
            0, 1 -> {
                (target as ResultHandler).onResult(list)
            }
            else -> {
                (target as ArrayList<Any?>).addAll(list)
            }
        }
    }

    /**
     * Encodes the bitmap in resource with target as the format and mode as quality, for example
     * JPEG at 100 from the (Int, Int) constructor, and wraps the bytes in n3.y_2.
     */
    override fun f(
        resource: g3.e0_2,
        options: d3.k_2
    ): g3.e0_2 {
        val os = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(
            target as Bitmap.CompressFormat, mode,
            os
        )
        // Runs only after compress has written every byte to the stream.
        resource.b()
        val b = os.toByteArray()
        return n3.y_2(b)
    }

    /**
     * Only mode 5 reacts, setting the flag that onAction mode 5 clears again; every other mode
     * ignores list changes.
     */
    override fun onChanged(list: ArrayList<*>) {
        when (mode) {
            5 -> (target as ActionState).blocked = true
        }
    }

    /**
     * Modes 0 and 1 report the failure to the same ResultHandler that onListUpdated feeds, and
     * other modes drop the error.
     */
    override fun onError(e: NullPointerException) {
        when (mode) {
            0, 1 -> (target as ResultHandler).onFailure()
        }
    }

    /**
     * Mode 0 sets state 4 on the holder's behavior. The default collapses the sheet and removes
     * the header and overlay click listeners, so taps on them do nothing afterwards.
     */
    override fun onCancel() {
        when (mode) {
            0 -> ((target as BottomSheetHolder).behavior as BottomSheetBehavior<*>).setState(4)
            1 -> (target as ConfirmationSheet).onDismissed()
            else -> {
                val sheet = target as LevelPayView
                sheet.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                sheet.headerView?.setOnClickListener(null)
                sheet.overlayView?.setOnClickListener(null)
            }
        }
    }

    /**
     * Wraps mode and the target, which must be a j9.d_2; an instance from create() supplies
     * DEFAULT and 0.
     */
    public val buildOptions: j9.a_2
        get() = j9.a_2(mode, target as j9.d_2)

    /**
     * Builds an f.k_2 from an f.h_2 target and mode, then copies the title, icon, negative button,
     * list, custom view and key listener from the target onto its field t.
     */
    public val buildDialog: f.k_2
        get() {
            val v = f.k_2((target as f.h_2).a, mode)
            val params = target as f.h_2
            val P = v.t
            val customTitle = params.e
            // A custom title replaces both title and icon, which are applied only when it is null.
            if (customTitle != null) {
                P.v = customTitle
            } else {
                val title = params.d
                if (title != null) {
                    P.e_3 = title
                    P.t?.setText(title)
                }
                val icon = params.c
                if (icon != null) {
                    P.r = icon
                    // The icon drawable is stored with 0 in the neighbouring field, and the icon
                    // view is shown only if it already exists.
                    P.q = 0
                    val iconView = P.s
                    if (iconView != null) {
                        iconView.visibility = View.VISIBLE
                        P.s.setImageDrawable(icon)
                    }
                }
            }
            val negativeText = params.f
            if (negativeText != null) {
                val negativeListener = params.g
                // The negative button message comes from P.D only when a listener exists. Text
                // without a listener gives a button whose message is null.
                val l: Message? = if (negativeListener != null) {
                    P.D.obtainMessage(
                        DialogInterface.BUTTON_NEGATIVE, negativeListener
                    )
                } else {
                    null
                }
                P.l = negativeText
                P.m = l
                P.n = null
            }
            // A list is built only when params.i is set. params.l chooses layout P.A over P.B and
            // also switches the list to single choice.
            if (params.i != null) {
                val listView = params.b.inflate(P.z, null) as RecycleListView
                val viewResId =
                    if (params.l) P.A else P.B
                val adapter: ListAdapter? = params.i
                P.w = adapter ?: f.i_2(params.a, viewResId, android.R.id.text1, null)
                P.x = params.m
                // Item clicks are wired only when params.j is set, through f.g_2 given params and
                // P.
                if (params.j != null) {
                    listView.setOnItemClickListener(
                        f.g_2(0, params, P)
                    )
                }
                if (params.l) {
                    listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
                }
                P.f = listView
            }
            val customView = params.k
            if (customView != null) {
                // A custom view is stored with 0 and false in the two fields that follow it.
                P.g = customView
                P.h = 0
                P.i = false
            }
            // The dialog always cancels on back and outside touch. Cancel and dismiss listeners
            // are cleared before the optional key listener is attached.
            v.setCancelable(true)
            v.setCanceledOnTouchOutside(true)
            v.setOnCancelListener(null)
            v.setOnDismissListener(null)
            val keyListener = params.h
            if (keyListener != null) {
                v.setOnKeyListener(
                    keyListener
                )
            }
            return v
        }

    /**
     * Form submit handler. Each mode names the screen whose form is sent, and modes other than 0
     * to 16 fall through to the summary form.
     */
    override fun onAction(list: ArrayList<*>) {
        when (mode) {
            7 -> {
                val fragment = target as GuestUserFragment
                // An existing guest user is updated. Otherwise showGuestError is called with a
                // submit tracking event, and then the new invite is sent.
                if (fragment.guestUser != null) {
                    fragment.updateGuestUser()
                } else {
                    fragment.showGuestError(
                        "Click_SubmitButton_GuestUserInvited",
                        "ACC_01_02_73"
                    )
                    fragment.submitInvite()
                }
            }
            8 -> {
                val activity = target as LoginActivity
                activity.validateCredentials(activity.usernameValidator?.editText?.text.toString(), "")
            }

            9 -> {
                val fragment = target as LoginHelpFragment
                fragment.showLoader()
                // Submit
                if (fragment.selectedOption!!.type == 0) {
                    fragment.loginHelpViewModel.requestHelp(
                        fragment.selectedOption!!.type,
                        "",
                        StringUtils.normalize(
                            fragment.identifierInput?.getInputText().toString()
                        ),
                        StringUtils.normalize(
                            fragment.accountNumberInput?.getInputText().toString()
                        )
                    )
                } else {
                    fragment.loginHelpViewModel.requestHelp(
                        fragment.selectedOption!!.type,
                        StringUtils.normalize(
                            fragment.identifierInput?.getInputText().toString()
                        ),
                        "",
                        StringUtils
                            .normalize(
                                fragment.accountNumberInput?.getInputText().toString()
                            )
                    )
                }
            }
            10 -> {
                // The consumer number and phone inputs must both exist, or the !! throws; a
                // missing email input sends an empty string.
                val fragment = target as RecoverUsernameFragment
                val consumerNum =
                    fragment.consumerNumberInput?.getInputText()
                val phoneNumber =
                    fragment.phoneNumberInput?.getInputText()
                val email =
                    fragment.emailInput?.getInputText()
                fragment.submit(
                    consumerNum!!, phoneNumber!!,
                    email ?: ""
                )
            }

            11 -> {
                // Same inputs and null rules as username recovery, submitted to the password
                // recovery screen.
                val fragment = target as RecoverPasswordFragment
                val consumerNum =
                    fragment.consumerNumberInput?.getInputText()
                val phoneNumber =
                    fragment.phoneNumberInput?.getInputText()
                val email =
                    fragment.emailInput?.getInputText()
                fragment.submit(
                    consumerNum!!, phoneNumber!!,
                    email ?: ""
                )
            }

            0 -> {
                // The switch and the email input must both exist. The change goes to the listener
                // as "ebilling" with the switch state, and the screen closes only when
                // closeOnSubmit is set.
                val fragment = target as PaperlessBillingFragment
                val isChecked =
                    fragment.enrollSwitch!!.isChecked
                val address =
                    fragment.emailInput?.getInputText()!!
                fragment.listener?.onEnrollmentChanged(
                    "ebilling", isChecked,
                    address, fragment
                )
                if (fragment.closeOnSubmit) {
                    fragment.goBack()
                }
            }
            1 -> {
                (target as PaymentOptionsFragment).proceed()
            }
            2 -> {
                val fragment = target as TextToPayEnrollFragment
                // The request is created once and kept on the fragment, so submitting again
                // updates the same object.
                if (fragment.enrollRequest == null) {
                    fragment.enrollRequest = TextToPayRequest()
                }
                val request = fragment.enrollRequest
                if (request != null) {
                    request.reminder = fragment.reminderOption
                }
                if (request != null) {
                    // With no selected payment method the token and the label are both empty
                    // strings.
                    request.paymentToken = fragment.selectedPaymentMethod?.token ?: ""
                }
                fragment.enrollRequest?.paymentLabel =
                    fragment.selectedPaymentMethod?.getDisplayName() ?: ""
                fragment.enrollRequest?.phoneNumber =
                    StringUtils.normalize(fragment.phoneInput?.getInputText())
                val arguments = fragment.arguments
                // The profile id is copied only when the arguments carry
                // KEY_TEXT_TO_PAY_PROFILE_ID, the key that the EDIT option puts in its bundle.
                // Otherwise the request keeps whatever id it already had.
                if (arguments != null && arguments.containsKey("KEY_TEXT_TO_PAY_PROFILE_ID")) {
                    fragment.enrollRequest?.profileId =
                        fragment.arguments?.getString("KEY_TEXT_TO_PAY_PROFILE_ID").toString()
                }
                // The step listener advances only after every field of the request is filled.
                fragment.stepListener?.next()
            }
            3 -> {
                val fragment = target as PasswordFragment
                // The new password is passed first and the current one second, and both validators
                // must be set.
                fragment.changePassword(
                    fragment.newPasswordValidator!!.getValue(),
                    fragment.currentPasswordValidator!!.getValue()
                )
            }
            4 -> {
                (target as ServiceRequestFragment).submitRequest()
            }
            5 -> {
                (target as ActionState).blocked = false
            }
            6 -> {
                val fragment = target as EnergyAssistanceFragment
                // A fresh bottom sheet is built on each call. Its cancel button dismisses through
                // DismissClickListener with 4, and both icons take the theme color, which
                // Color.parseColor must be able to parse or it throws.
                val view = fragment.layoutInflater.inflate(R.layout.energy_assistance_bottom_sheet, null)
                val dialog = BottomSheetDialog(fragment.requireActivity(), R.style.NewDialog)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setContentView(view)
                dialog.show()
                dialog.findViewById<IconTextView>(R.id.btnCancel)
                    ?.setOnClickListener(DismissClickListener(dialog, 4))
                val billAssistance = dialog.findViewById<LinearLayout>(R.id.layoutBillAssistance)
                val learnMore = dialog.findViewById<LinearLayout>(R.id.layoutLearnMore)
                dialog.findViewById<IconTextView>(R.id.billIcon)
                    ?.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
                dialog.findViewById<IconTextView>(R.id.learnMoreIcon)
                    ?.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
                // DialogClickHandler 20 gets the dialog and the fragment, while learn more uses
                // SimpleClickHandler 11 with neither.
                billAssistance?.setOnClickListener(DialogClickHandler(20, dialog, fragment))
                learnMore?.setOnClickListener(SimpleClickHandler(11))
            }
            12 -> {
                (target as ProfileEditFragment).onSubmit()
            }
            13 -> {
                val fragment = target as ContactUsFragment
                // The success screen shows only while the fragment is attached, with
                // FragmentActionListener 7 on this fragment as its listener.
                if (fragment.activity != null) {
                    val config = SuccessScreenConfig()
                    config.subtitle = "Confirmation#: 0000888"
                    config.title =
                        fragment.getResourceString(R.string.ML_SUCCESS)
                    config.message =
                        "Thank You! We will be in touch soon if we need more information"
                    val successFragment = config.toBundle()
                    SuccessFragment.show(
                        fragment.fragmentManager,
                        successFragment, FragmentActionListener(fragment, 7)
                    )
                }
            }
            14 -> {
                // Thermostat
                val fragment = target as ThermostatFragment
                // The JSON is parsed twice. The auth code is submitted only when the device name
                // lacks the first fixed substring and contains the second, and because optString
                // returns an empty string for a missing key, such devices never submit.
                if (!JSONObject(fragment.selectedThermostat).optString("deviceName")
                        .contains("Nest")
                    &&
                    JSONObject(fragment.selectedThermostat).optString("deviceName")
                        .contains("Honeywell")
                ) {
                    // A null edit text or null text skips submission, but an empty string is still
                    // submitted.
                    fragment.authCodeInput?.editText?.text?.toString()?.let {
                        fragment.submitAuthCode(it)
                    }
                }
            }
            15 -> {
                (target as RequestFormFragment).submitForm()
            }
            16 -> {
                (target as DetailFormFragment).onSubmit()
            }
            else -> {
                (target as SummaryFormFragment).onSubmit()
            }
        }
    }

    /** Reads the value at [index], offset by [mode], from the backing int array. */
    public fun getValue(index: Int): Int {
        // With the (n) constructor and n = 10, mode is 5, so getValue(2) reads element 7; any
        // index of 5 or more throws ArrayIndexOutOfBoundsException.
        val values = target as IntArray
        return values[index + mode]
    }

    /**
     * Biometric failure handler. Every mode first stores false for TOUCHENABBLED; status 1 and
     * status 2 pick one of two error messages, and any other status shows none.
     */
    public fun onFailure(status: Int, message: String) {
        when (mode) {
            0 -> {
                SharedPreference.setPreference("TOUCHENABBLED", false)
                val fragment = target as BiometricSettingsFragment
                if (status == 1) {
                    ProgressDialogHolder.showDialog(
                        fragment.getResourceString(R.string.ML_TouchIDError_NewAdded),
                        fragment.requireActivity()
                    )
                } else if (status == 2) {
                    ProgressDialogHolder.showDialog(
                        fragment.getResourceString(R.string.ML_TouchIDError_Common),
                        fragment.requireActivity()
                    )
                }
            }
            1 -> {
                SharedPreference.setPreference("TOUCHENABBLED", false)
                val activity = target as LoginActivity
                if (status == 1) {
                    ProgressDialogHolder.showDialog(
                        activity.getLabelText(R.string.ML_TouchIDError_NewAdded), activity
                    )
                } else if (status == 2) {
                    ProgressDialogHolder.showDialog(
                        activity.getLabelText(R.string.ML_TouchIDError_Common), activity
                    )
                }
                // The login screen also clears the stored password and resets the form, so
                // credentials must be typed again.
                SharedPreference.setPreference("password", "")
                activity.resetLogin()
            }
            else -> {
                SharedPreference.setPreference("TOUCHENABBLED", false)
                val fragment = target as QuickLoginFragment
                if (status == 1) {
                    ProgressDialogHolder.showDialog(
                        fragment.getResourceString(R.string.ML_TouchIDError_NewAdded),
                        fragment.requireActivity()
                    )
                } else if (status == 2) {
                    ProgressDialogHolder.showDialog(
                        fragment.getResourceString(R.string.ML_TouchIDError_Common),
                        fragment.requireActivity()
                    )
                }
                // Quick login falls back to the password form after any failure status.
                fragment.showPasswordLogin()
            }
        }
    }

    public companion object {
        @JvmStatic
        public fun create(): ActionDispatcher {
            // Two Int arguments resolve to the (Int, Int) constructor, not the primary one, so the
            // instance holds j9.d_2.DEFAULT as target and 0 as mode.
            return ActionDispatcher(7, 0)
        }
    }
}
