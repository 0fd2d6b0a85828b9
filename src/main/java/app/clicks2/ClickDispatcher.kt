/*
 * Turns one view click into one of many screen-specific actions, picked by an integer case index
 * fixed when the listener is built. Each instance holds a target and a payload typed as Any?, and
 * onClick casts both to the types its case expects before calling fragments, activities, adapters,
 * view models, dialogs or popups. Many cases take an ApiError and pass its request tag to the
 * screen so it can react to the failed request; cases 8 and 12 use the tag to send the request
 * again. No state is shared between instances. The index, target and payload must agree, because a
 * mismatch throws a cast exception at click time rather than at construction.
 */
package app.clicks2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import account.ui.dispatch.AccountInfoFragment
import app.base.AutoPayData
import app.base.AutoPayMenuListener
import app.base.BaseFragment
import app.base.BillingItemCallback
import app.base.BillingPeriodData
import app.form.ConfirmCallback
import app.base.EBillItem
import app.base.PaymentLocationItem
import localization.ResourceStrings
import store.UtilityDataStore
import app.billing.AddressItem
import app.network.ApiError
import app.billing.BillDetails2
import app.billing.PaymentTransaction
import app.billing.RechargeDetails
import app.billing.SelectedLocation
import app.billing.ThermostatActivityFragment
import app.billing2.AutoPayEnrollFragment
import app.billing2.AutoPayMenuHandler
import app.billing2.BillingActionHandler
import app.billing2.BillingDetailFragment
import app.billing2.BillingHistoryFragment
import app.billing2.BillingItemNavigator
import app.billing2.BudgetMyBillFragment
import app.billing2.CurrentBillFragment
import app.billing2.EBillCallback
import app.billing2.LevelPayFragment
import payment2.PaymentMethodFragment
import app.billing2.PreLoginPaymentStepOneFragment
import app.billing2.AutoPayFragment as RecurringPaymentFragment
import app.billing2.ScheduledPaymentClickListener as ScheduledPaymentCallback
import app.billing5.CommonUtils
import app.billing5.DialogHelper
import app.bindings.Handler2
import app.callbacks.FeatureConfig
import app.callbacks.AppUtils
import app.callbacks.ModuleLauncher
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.contact.ContactUsFragment
import app.dialogs.CancelScheduleAction
import app.ebill.EBillDialog
import app.efficiency.ListMapper
import app.efficiency2.ServiceBundleFactory
import app.footprint.FootprintCallbacks
import app.help.CustomerCareFragment
import app.obtalor.LegalFragment
import app.map.AddAttachmentLayoutBinding
import app.options.MenuOption
import app.options.OptionClickListener
import app.options.OptionData
import app.otp.DelayedOtpTask
import app.otp.OtpVerificationFragment
import app.picker.FolderAdapter
import app.pickerimages.ImageListFragment
import app.pickermodel.Folder
import app.popup.OptionsPopup
import app.review.AppActions
import app.support.OnSupportItemClickListener
import app.supportdata.ContactSupportData
import app.text.Strings
import app.ui.search.PaymentLocationClickHandler
import app.ui.search.PaymentLocationFragment
import com.pelnelio.intellismart.dgvcl.R
import app.mediapicker.MediaPickerActivity
import com.pelnelio.mediapicker.widget.MediaPickerToolbar
import com.pelnelio.mediapicker.widget.SnackBarView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import com.pelnelio.scm.module.billing.view.BillingPaymentSummaryActivity
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.pelnelio.scm.module.billing.view.DailyStatementSummaryActivity
import com.pelnelio.scm.module.billing.view.TransactionDetailActivity
import com.pelnelio.scm.module.common.view.CommonActivity

/**
 * caseIndex picks the branch in onClick: 0 through 28 have their own branches, and any other
 * value, negative ones included, falls through to the OTP branch. Only cases 3, 18, 19, 21, 22, 24
 * and 25 cast the target to a nullable type and tolerate a null target. Every case casts the
 * payload to a non-null type, so a null payload fails in any case.
 */
class ClickDispatcher(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Copies the three properties into locals once, then runs exactly one branch. Each branch ends
     * with an explicit return, so no branch falls into another.
     */
    override fun onClick(view: View) {
        val host = target
        val extra = payload
        val index = caseIndex
        // The holder object is the first argument to DialogHelper.showDialog in case 23 and in the
        // OTP branch. No other branch uses it.
        val lock = ProgressDialogHolder
        when (index) {
            0 -> {
                // Case 0 runs the wrapped listener first with the same view, then calls
                // handleAction(1). Whatever the inner listener changes is therefore already in
                // place when the fragment acts.
                val fragment = host as ThermostatActivityFragment
                val inner = extra as View.OnClickListener
                inner.onClick(view)
                fragment.handleAction(1)
                return
            }
            1 -> {
                // Case 1 opens the image list for the tapped folder. The adapter's context must be
                // the MediaPickerActivity itself, since its fragment manager and binding are used
                // below.
                val adapter = host as FolderAdapter
                val album = extra as Folder
                val a = adapter.context as MediaPickerActivity
                val fm = a.supportFragmentManager
                val transaction = fm.beginTransaction()
                val f: Fragment = ImageListFragment()
                val bundle = Bundle()
                // The folder's bucket id travels under the "BucketId" key, so ImageListFragment
                // can show that one folder.
                bundle.putLong("BucketId", album.bucketId)
                f.arguments = bundle
                // add keeps the folder list underneath instead of replacing it, and
                // addToBackStack(null) lets Back pop the image list and return to the folders.
                transaction.add(R.id.fragmentContainer, f)
                transaction.addToBackStack(null)
                transaction.commit()
                // The toolbar title is set right after commit; commit schedules the transaction,
                // so the title can change before the new fragment is attached.
                val coordinator = a.binding
                val toolbar = coordinator.toolbar as MediaPickerToolbar
                toolbar.setTitle(album.name)
                return
            }
            2 -> {
                val sheet = host as SnackBarView
                val listener = extra as View.OnClickListener
                // The forwarded click runs inside the Runnable handed to hide, so it happens only
                // when hide invokes that Runnable, and it still receives the original view.
                sheet.hide(Runnable { listener.onClick(view) })
                return
            }
            3 -> {
                // Case 3: with a null listener the click does nothing. Otherwise only the option's
                // key is reported, not the whole OptionData.
                val listener = host as OptionClickListener?
                val rating = extra as OptionData
                if (listener != null) {
                    listener.onOptionClick(rating.key)
                }
                return
            }
            4 -> {
                // Cases 4, 5, 7, 9, 10, 11, 13, 14, 15 and 27 share one shape: the payload is an
                // ApiError and its requestTag goes to that screen's handler, which decides what
                // the tag means.
                val fragment = host as AccountInfoFragment
                val e = extra as ApiError
                fragment.handleTag(e.requestTag)
                return
            }
            5 -> {
                val fragment = host as RecurringPaymentFragment
                val e = extra as ApiError
                fragment.handleEvent(e.requestTag)
                return
            }
            6 -> {
                // Case 6 reloads the recurring payment for the given number. The list is cleared
                // and reset and the loader shown before the request starts, so rows for the
                // earlier id are gone while the new load runs.
                val fragment = host as RecurringPaymentFragment
                val number = extra as String
                fragment.recurringList.clear()
                fragment.resetList()
                fragment.showLoader()
                // recurringId is stored before the load call, so the fragment already holds the
                // requested id when the view model answers.
                fragment.recurringId = number
                val actionHandler = fragment.viewModel
                actionHandler.loadRecurringPayment(number)
                return
            }
            7 -> {
                val fragment = host as BillingHistoryFragment
                val e = extra as ApiError
                fragment.handleApiEvent(e.requestTag)
                return
            }
            8 -> {
                val activity = host as BillingSummaryActivity
                val e = extra as ApiError
                // Only the exact tag "GET_BILL_SUMMERY" triggers a reload; any other tag is
                // ignored and the click does nothing.
                if (e.requestTag == "GET_BILL_SUMMERY") activity.loadBillSummary()
                return
            }
            9 -> {
                val fragment = host as BudgetMyBillFragment
                val e = extra as ApiError
                fragment.handleBudgetEvent(e.requestTag)
                return
            }
            10 -> {
                val fragment = host as CurrentBillFragment
                val e = extra as ApiError
                fragment.handleEvent(e.requestTag)
                return
            }
            11 -> {
                val fragment = host as AutoPayEnrollFragment
                val e = extra as ApiError
                fragment.onEnrollmentEvent(e.requestTag)
                return
            }
            12 -> {
                val fragment = host as PaymentMethodFragment
                val e = extra as ApiError
                // Case 12 refetches payment methods only for this tag, showing the loader first
                // and passing the fragment's selectedCardNumber as the request argument.
                if (e.requestTag == "GET_PAYMENT_METHOD_TAG") {
                    fragment.showLoader()
                    val viewModel = fragment.paymentViewModel
                    val request = fragment.selectedCardNumber
                    viewModel.getPaymentMethods(request)
                }
                return
            }
            13 -> {
                val fragment = host as LevelPayFragment
                val e = extra as ApiError
                fragment.handleEnrollmentAction(e.requestTag)
                return
            }
            14 -> {
                val fragment = host as BillingDetailFragment
                val e = extra as ApiError
                fragment.handleBillingEvent(e.requestTag)
                return
            }
            15 -> {
                val fragment = host as PreLoginPaymentStepOneFragment
                val e = extra as ApiError
                fragment.handleAuthEvent(e.requestTag)
                return
            }
            16 -> {
                // Case 16 builds the auto-pay overflow menu from role checks. Each check adds one
                // option with a fixed key ("Edit" or "Delete") and a localized title.
                val handler = host as AutoPayMenuHandler
                val anchor = extra as AutoPayData
                val items = ArrayList<MenuOption>()
                // The two checks are independent, so the menu can hold both options, one, or none.
                // For example, a user who passes only the delete check sees a single "Delete"
                // entry titled with the unenroll string.
                if (AppUtils.hasRoleAccess("Billing.AutoPay.EnrollButton.EditOnly")) {
                    val title = ResourceStrings.getString(R.string.ML_Edit)
                    items.add(MenuOption("Edit", title))
                }
                if (AppUtils.hasRoleAccess("Billing.AutoPay.DeleteButton.EditOnly")) {
                    val title = ResourceStrings.getString(R.string.ML_Msg_UnEnroll)
                    items.add(MenuOption("Delete", title))
                }
                val context = view.context
                // The popup is anchored to the clicked view, and even an empty item list is shown.
                val menu = OptionsPopup(context, view)
                menu.setItems(items)
                // The selected option goes to AutoPayMenuListener with case 0, the menu handler
                // and the AutoPayData payload, so that listener knows which enrollment the choice
                // applies to.
                menu.onItemClickListener = AutoPayMenuListener(0, handler, anchor)
                menu.show(8388613)
                return
            }
            17 -> {
                val handler = host as BillingActionHandler
                val setter = extra as BillingPeriodData
                setter.billData.billingPeriod
                // Asks the home view model of the handler's billing fragment for the current bill
                // PDF, using the fixed arguments shown.
                val c = handler.billingFragment.homeViewModel
                c.fetchCurrentBillPdf("", "", "0")
                return
            }
            18 -> {
                // Case 18: a null navigator makes the click a no-op.
                val binding = host as BillingItemNavigator?
                val data = extra as BillDetails2
                if (binding != null) {
                    val f: Fragment = binding.fragment
                    // activity is null when the fragment is not attached. The intent then stays
                    // null, the safe calls skip the extra, and no activity is started.
                    val ctx = f.activity
                    var intent = null as Intent?
                    if (ctx != null) {
                        // The summary screen gets a module id extra plus the whole BillDetails2
                        // payload under "prepaidBillingData".
                        intent = Intent(ctx, BillingSummaryActivity::class.java)
                        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "BILLING_SUMMARY")
                    }
                    intent?.putExtra("prepaidBillingData", data)
                    if (intent != null) f.startActivity(intent)
                }
                return
            }
            19 -> {
                // Case 19 follows the same null and attachment rules as case 18 but opens the
                // daily statement summary.
                val binding = host as BillingItemNavigator?
                val data = extra as AddressItem
                if (binding != null) {
                    val f: Fragment = binding.fragment
                    val ctx = f.activity
                    var intent = null as Intent?
                    if (ctx != null) {
                        intent = Intent(ctx, DailyStatementSummaryActivity::class.java)
                        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "DAILY_STATEMENT_SUMMARY")
                    }
                    // Sixteen fields of the AddressItem are copied as separate extras. The
                    // receiving screen must read the same keys; the day count uses the lowercase
                    // key "noofbilldays" although the field is noOfBillDays.
                    intent?.putExtra("chargeDate", data.chargeDate)
                    intent?.putExtra("dayEndReading", data.dayEndReading)
                    intent?.putExtra("dayConsumption", data.dayConsumption)
                    intent?.putExtra("totalElectricityCharges", data.totalElectricityCharges)
                    intent?.putExtra("foaAmount", data.foaAmount)
                    intent?.putExtra("adjustmentAmount", data.adjustmentAmount)
                    intent?.putExtra("totalDeduction", data.totalDeduction)
                    intent?.putExtra("remainingFoaAmount", data.remainingFoaAmount)
                    intent?.putExtra("remainingBalance", data.remainingBalance)
                    intent?.putExtra("totalRechargeAmount", data.totalRechargeAmount)
                    intent?.putExtra("fixedCharges", data.fixedCharges)
                    intent?.putExtra("energyCharges", data.energyCharges)
                    intent?.putExtra("fuelCharges", data.fuelCharges)
                    intent?.putExtra("reactiveCharges", data.reactiveCharges)
                    intent?.putExtra("electricityDuty", data.electricityDuty)
                    intent?.putExtra("noofbilldays", data.noOfBillDays)
                    if (intent != null) f.startActivity(intent)
                }
                return
            }
            20 -> {
                // Case 20 shows the e-bill dialog for one item. It combines the item's eBillData
                // with the fragment's selected account and the fragment's own eBillCallback, so
                // results return to that fragment.
                val callback = host as EBillCallback
                val item = extra as EBillItem
                val pair = item.eBillData
                val fragment = callback.fragment
                val y = fragment.selectedAccount
                val listener = fragment.eBillCallback
                val dialog = EBillDialog(pair, y, listener)
                val fm = fragment.childFragmentManager
                // Showing through the child fragment manager ties the dialog to the host fragment
                // rather than to its activity.
                dialog.show(fm)
                return
            }
            21 -> {
                // Case 21 works like case 18, except that BillingPaymentSummaryActivity's intent
                // factory builds the intent from the context and module id with a null third
                // argument, before the RechargeDetails payload is added under
                // "prepaidRechargeData".
                val binding = host as BillingItemNavigator?
                val data = extra as RechargeDetails
                if (binding != null) {
                    val f: Fragment = binding.fragment
                    val ctx = f.activity
                    var intent = null as Intent?
                    if (ctx != null) {
                        intent = BillingPaymentSummaryActivity.intentFactory.createModuleIntent(ctx, "BILLING_PAYMENT_SUMMARY", null)
                    }
                    intent?.putExtra("prepaidRechargeData", data)
                    if (intent != null) f.startActivity(intent)
                }
                return
            }
            22 -> {
                // Case 22 does nothing for a null handler. Otherwise it passes the item's location
                // as a parcelable in a bundle to the payment location detail module.
                val binding = host as PaymentLocationClickHandler?
                val data = extra as PaymentLocationItem
                if (binding != null) {
                    val d = data.location
                    val f = binding.fragment
                    // requireContext throws if the fragment is not attached, unlike the null
                    // checks used in cases 18 to 24.
                    val ctx = f.requireContext()
                    val bundle = Bundle()
                    bundle.putParcelable("EXTRA_PAYMENT_LOCATION", d)
                    ModuleLauncher.launch(ctx, "PAYMENT_LOCATION_DETAIL", bundle)
                }
                return
            }
            23 -> {
                // Case 23 asks for confirmation before cancelling a scheduled payment. The
                // schedule id is read first, then handed to CancelScheduleAction together with the
                // value 1 and the fragment.
                val handler = host as ScheduledPaymentCallback
                val payment = extra as GetScheduledPayment
                val i2 = payment.getScheduleId()
                val fragment = handler.fragment
                val title = fragment.getResourceString(R.string.ML_Cancel_Scheduled_Payment)
                val act = fragment.requireActivity()
                val positive = fragment.getResourceString(R.string.ML_Continue)
                val negative = fragment.getResourceString(R.string.ML_Common_PopUP_Close)
                // Only the positive Continue button gets a listener; the negative Close button is
                // passed a null listener at its slot.
                val listenerOb = CancelScheduleAction(i2, 1, fragment)
                DialogHelper.showDialog(lock, title, act, null, false, positive, listenerOb, null, null, negative, null, 0, 0, 0, 0, 0, 523980)
                return
            }
            24 -> {
                // Case 24 follows case 18's null and attachment rules and copies nine
                // PaymentTransaction fields as separate extras for the transaction detail screen.
                val binding = host as BillingItemNavigator?
                val item = extra as PaymentTransaction
                if (binding != null) {
                    val f: Fragment = binding.fragment
                    val ctx = f.activity
                    var intent = null as Intent?
                    if (ctx != null) {
                        intent = Intent(ctx, TransactionDetailActivity::class.java)
                        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "TRANSACTION_SUMMARY")
                    }
                    intent?.putExtra("amount", item.amount)
                    intent?.putExtra("transactionId", item.transactionId)
                    intent?.putExtra("utilityAccountNumber", item.utilityAccountNumber)
                    intent?.putExtra("status", item.status)
                    intent?.putExtra("paymentMode", item.paymentMode)
                    intent?.putExtra("paymentChannel", item.paymentChannel)
                    intent?.putExtra("consumerName", item.consumerName)
                    intent?.putExtra("description", item.description)
                    intent?.putExtra("date", item.date)
                    if (intent != null) f.startActivity(intent)
                }
                return
            }
            25 -> {
                // Case 25 does nothing for a null callback. A non-null callback must also be a
                // BillingActionHandler, or the second cast fails. The ConfirmCallback payload is
                // cast but not used.
                val callback = host as BillingItemCallback?
                val data = extra as ConfirmCallback
                if (callback != null) {
                    val actionHandler = callback as BillingActionHandler
                    val pm = actionHandler.billingFragment.getCommListener()
                    // getCommListener may return null, and the safe call then skips opening the
                    // module. The module is opened with two null arguments.
                    pm?.openModule(null, null)
                }
                return
            }
            26 -> {
                // Case 26 empties the search input and then refilters the payment locations. The
                // target is a binding whose searchInput must be an SCMEditText.
                val binding = host as AddAttachmentLayoutBinding
                val setter = extra as PaymentLocationFragment
                val input = binding.searchInput as SCMEditText
                val text = input.getText()
                // getText can return null, so clear is called through a safe call.
                text?.clear()
                // After the field is cleared, applySearchFilter on the payload fragment receives a
                // new SelectedLocation built from two empty strings.
                setter.applySearchFilter(SelectedLocation("", ""))
                return
            }
            27 -> {
                val fragment = host as PaymentLocationFragment
                val e = extra as ApiError
                fragment.onLocationResult(e.requestTag)
                return
            }
            28 -> {
                // Case 28 handles a tap on a support list entry. The listener must also implement
                // FootprintCallbacks, since its mode picks the group of actions and its owner is
                // the fragment that hosts the list.
                val onItemClick = host as OnSupportItemClickListener
                val supportData = extra as ContactSupportData
                val callbacks = onItemClick as FootprintCallbacks
                // type comes from the tapped ContactSupportData and picks the action within the
                // group chosen by mode.
                val type = supportData.type
                val variant = callbacks.mode
                // owner is cast per branch: to ContactUsFragment for mode 0, CustomerCareFragment
                // for mode 1 and LegalFragment for any other mode. The wrong fragment type fails
                // at the cast.
                val owner = callbacks.owner
                // variant selects the screen hosting the support list
                when (variant) {
                    0 -> {
                        when (type) {
                            1 -> {
                                // Analytics for these entries depend on login state: the
                                // signed-out variant uses an event name ending in "_Pre" and a
                                // different event code. The navigation that follows is the same
                                // either way.
                                if (UserSession.isLoggedIn()) {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Footer", "Footer", "Click_FAQs_OpenContactUsPage", "FOO_01_01_01", null, null, null, null, 240)
                                } else {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Footer", "Footer", "Click_FAQs_OpenContactUsPage_Pre", "FOO_00_01_02", null, null, null, null, 240)
                                }
                                // The FAQ screen is opened through CommonActivity with MODULE_ID
                                // and SUBMODULE_ID both set to "8" and an extra flag added before
                                // start.
                                val args = Bundle()
                                args.putString("MODULE_ID", "8")
                                args.putString("SUBMODULE_ID", "8")
                                val m = CommonActivity
                                val g: Fragment = owner as ContactUsFragment
                                val act = g.requireActivity()
                                val intent = m.createIntent(act, "FAQ", args)
                                intent.addFlags(268435456)
                                g.startActivity(intent)
                            }
                            2 -> {
                                if (UserSession.isLoggedIn()) {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Contact_Us", "CONTACT US", "Click_CONTACTUS_OpenContactUsSection", "CON_01_01_10", null, null, null, null, 240)
                                } else {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Contact_Us", "CONTACT US", "Click_CONTACTUS_OpenContactUsSection_Pre", "CON_00_01_12", null, null, null, null, 240)
                                }
                                // context is null when the fragment is detached, and the connect
                                // form is then skipped silently.
                                val connectCtx = (owner as ContactUsFragment).context
                                if (connectCtx != null) {
                                    ModuleLauncher.launch(connectCtx, "DYNAMIC_FORM_CONNECT_ME",
                                        ListMapper.createBundle("", "", false, null, 0, "0", 0, null, false, false, 988))
                                }
                            }
                            // Type 6 logs no analytics. It passes module id 5 and the current user
                            // id to the FEEDBACK module, and does nothing when there is no comm
                            // listener.
                            6 -> {
                                val pqArgs = Bundle()
                                pqArgs.putInt("com.pelnelio.scm.KEY_MODULE_ID", 5)
                                pqArgs.putString("com.pelnelio.scm.USER_ID", UserSession.getUserId())
                                val navigator = (owner as ContactUsFragment).getCommListener()
                                if (navigator != null) {
                                    navigator.openModule(pqArgs, "FEEDBACK")
                                }
                            }
                            7 -> {
                                if (UserSession.isLoggedIn()) {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Contact_Us", "Track Request", "Click_TrackRequests_OpenTrackRequestsSection_CM", "CON_01_01_19", null, null, null, null, 240)
                                } else {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Contact_Us", "Track Request", "Click_TrackRequests_OpenTrackRequestsSection_CM_Pre", "CON_00_01_21", null, null, null, null, 240)
                                }
                                val navigator = (owner as ContactUsFragment).getCommListener()
                                if (navigator != null) {
                                    // Types 7 and 8 both use ServiceBundleFactory.createBundle()
                                    // and differ only in analytics labels and target module.
                                    navigator.openModule(ServiceBundleFactory.createBundle(), "TRACK_SERVICE_REQUEST")
                                }
                            }
                            8 -> {
                                if (UserSession.isLoggedIn()) {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Contact_Us", "Saved Forms", "Click_SavedForms_OpenSavedFormsSection_CM", "CON_01_01_28", null, null, null, null, 240)
                                } else {
                                    BaseFragment.logAnalyticsEvent(owner as ContactUsFragment, "Contact_Us", "Saved Forms", "Click_SavedForms_OpenSavedFormsSection_CM_Pre", "CON_00_01_26", null, null, null, null, 240)
                                }
                                val navigator = (owner as ContactUsFragment).getCommListener()
                                if (navigator != null) {
                                    navigator.openModule(ServiceBundleFactory.createBundle(), "SAVED_SERVICE_REQUEST")
                                }
                            }
                            else -> {
                                // Any other type in mode 0 opens the support URL titled with the
                                // entry's title. When no store data is loaded, the elvis operator
                                // passes an empty string instead of null.
                                val data = UtilityDataStore.current
                                val url = data?.getSupportUrl() ?: ""
                                val act = (owner as ContactUsFragment).requireActivity()
                                CommonUtils.openBrowser(act, url, supportData.title)
                            }
                        }
                    }
                    // Mode 1 reacts to only types 5 and 6. For example, type 5 opens the help URL
                    // here, while in mode 0 the same type 5 falls to the support URL branch.
                    1 -> {
                        when (type) {
                            5 -> {
                                val data = UtilityDataStore.current
                                val url = data?.getHelpUrl() ?: ""
                                val act = (owner as CustomerCareFragment).requireActivity()
                                CommonUtils.openBrowser(act, url, supportData.title)
                            }
                            6 -> {
                                val g: Fragment = owner as CustomerCareFragment
                                // The dial intent's data is "tel:" joined with the configured
                                // support phone, so the dialer opens with the number filled in but
                                // does not place the call.
                                val phoneUri = Strings.concat("tel:", FeatureConfig.getSupportPhone())
                                val call = Intent("android.intent.action.DIAL")
                                call.data = Uri.parse(phoneUri)
                                // runCatching swallows any failure from startActivity, such as a
                                // device with no dialer, so the tap just does nothing in that
                                // case.
                                runCatching { g.startActivity(call) }
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                        // Any mode other than 0 or 1 is treated as the legal screen. Types 2 and 3
                        // share the privacy policy branch, and types outside 1 to 5 do nothing.
                        when (type) {
                            1 -> {
                                if (UserSession.isLoggedIn()) {
                                    BaseFragment.logAnalyticsEvent(owner as LegalFragment, "Footer", "Footer", "Click_TermsandConditions_OpenT&CPage", "FOO_01_01_05", null, null, null, null, 240)
                                } else {
                                    BaseFragment.logAnalyticsEvent(owner as LegalFragment, "Footer", "Footer", "Click_TermsandConditions_OpenT&CPage_Pre", "FOO_00_01_06", null, null, null, null, 240)
                                }
                                val data = UtilityDataStore.current
                                val url = data?.getTermsUrl() ?: ""
                                val act = (owner as LegalFragment).requireActivity()
                                CommonUtils.openBrowser(act, url, supportData.title)
                            }
                            2, 3 -> {
                                if (UserSession.isLoggedIn()) {
                                    BaseFragment.logAnalyticsEvent(owner as LegalFragment, "Footer", "Footer", "Click_PrivacyPolicy_OpenPrivacyPolicyPage", "FOO_01_01_07", null, null, null, null, 240)
                                } else {
                                    BaseFragment.logAnalyticsEvent(owner as LegalFragment, "Footer", "Footer", "Click_PrivacyPolicy_OpenPrivacyPolicyPage_Pre", "FOO_00_01_08", null, null, null, null, 240)
                                }
                                val data = UtilityDataStore.current
                                val url = data?.getPrivacyPolicyUrl() ?: ""
                                val act = (owner as LegalFragment).requireActivity()
                                CommonUtils.openBrowser(act, url, supportData.title)
                            }
                            4 -> {
                                // Type 4 opens no URL and logs no analytics; it calls
                                // AppActions.perform with 3.
                                AppActions.perform(3)
                            }
                            5 -> {
                                val data = UtilityDataStore.current
                                val url = data?.getHelpUrl() ?: ""
                                val act = (owner as LegalFragment).requireActivity()
                                CommonUtils.openBrowser(act, url, supportData.title)
                            }
                            else -> {
                            }
                        }
                    }
                }
                return
            }
            else -> {
                // The OTP branch runs for every index not matched above. The target must be a
                // Handler2 whose passCodeView is a PassCodeView, and the payload an
                // OtpVerificationFragment.
                val binding = host as Handler2
                val presenter = extra as OtpVerificationFragment
                // The passcode must pass StringUtils.hasValue and be exactly 6 characters long. For
                // example, "12345" or "1234567" goes to the blank OTP dialog.
                if (StringUtils.hasValue((binding.passCodeView as PassCodeView).getText().toString())
                    && (binding.passCodeView as PassCodeView).getText().toString().length == 6) {
                    // presenter.mode and presenter.referenceId choose between delayed and
                    // immediate verification. For example, mode 4 with a referenceId of length 0
                    // takes the delayed path, while mode 4 with any non-empty referenceId verifies
                    // at once.
                    val attempts = presenter.mode
                    val empty = presenter.referenceId
                    if (attempts == 4 && empty.length == 0) {
                        // The loader appears at once, and DelayedOtpTask with value 0 runs on the
                        // main thread after 1000 ms. The task keeps a reference to the fragment
                        // until then.
                        presenter.showLoader()
                        val delay = 1000L
                        val main = Looper.getMainLooper()
                        val handler = Handler(main)
                        handler.postDelayed(DelayedOtpTask(presenter, 0), delay)
                    } else {
                        // Any other mode, or mode 4 with a non-empty referenceId, calls verifyOtp
                        // right away.
                        presenter.verifyOtp()
                    }
                } else {
                    // The message is the only text passed to the dialog; no button labels or
                    // listeners are supplied.
                    val msg = presenter.getResourceString(R.string.ML_Blank_Otp)
                    val act = presenter.requireActivity()
                    DialogHelper.showDialog(lock, msg, act, null, false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524284)
                }
                // A passcode of any length other than 6, or one that fails StringUtils.hasValue,
                // shows the blank OTP message instead of being verified.
                return
            }
        }
    }
}
