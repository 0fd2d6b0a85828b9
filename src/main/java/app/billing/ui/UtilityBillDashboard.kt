/*
 * Binds one bill-summary card to a BillDetailCard. It fills in the balance, due-date text, meter
 * status, notification rows, and the pay, auto-pay and View Bill controls. bindBill first calls
 * initViews so that every nullable view field points at a child of the given view. It then takes
 * one of three branches: not prepaid with bill details, prepaid, or neither. After the branches, a
 * shared tail wires clicks to BillingActionListener and builds the notification rows for
 * non-prepaid cards. Last, no-data responses can hide the balance area and can end the method
 * early. getBalanceColor and formatAmount interpret amount strings that carry a CR marker, a minus
 * sign or a zero, for colouring and display.
 */
package app.billing.ui

import localization.ResourceStrings
import app.address.AddressStore
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks.AppUtils
import app.callbacks.AppUtils.applyClickableSpan
import app.callbacks.AppUtils.hasRoleAccess
import app.callbacks.AppUtils.highlightText
import app.callbacks.AppUtils.underlineText
import app.callbacks.AppUtils2
import app.callbacks.daysUntil
import app.callbacks.isDateBeforeToday
import app.callbacks.reformatDateLocal
import app.callbacks.StringUtils
import app.callbacks.StringUtils.isNotEmpty
import app.callbacks.StringUtils.nullToEmpty
import app.callbacks.StringUtils.toDoubleOrDefault
import app.callbacks.UiUtils
import app.callbacks.UiUtils.formatCurrency
import app.callbacks.UserSession
import util.CollectionUtils
import codes.BillCodes
import com.google.android.material.datepicker.q_2
import com.pelnelio.intellismart.dgvcl.R
import dashboard.DashboardFragment
import app.shapes.ShapeDrawableBuilder
import app.features.FeatureFlags
import utils.ListUtils

/**
 * fragment is only tested for being a DashboardFragment, which decides whether the View Bill link
 * may appear. activity is used to resolve colours in getBalanceColor.
 */
class UtilityBillDashboard(val fragment: Fragment, val activity: Activity) : CollectionUtils() {

    /**
     * initViews sets this to the view last passed in. Every other field below is looked up inside
     * it and stays null when the layout lacks the matching id.
     */
    var rootView:View? = null
    var viewBillText:TextView? = null
    var payButton:Button? = null
    var enrollAutoPayButton:Button? = null
    var noBillData:TextView? = null
    var viewBillDivider:View? = null
    /**
     * Shows the balance. In the postpaid branch this is the raw amount string, possibly rewritten
     * to end in " Credit". In the prepaid branch it is the formatted session balance.
     */
    var balanceAmount:TextView? = null
    var infoIcon:TextView? = null
    var meterStatus:TextView? = null
    var meterStatusValue:TextView? = null
    /**
     * The three notification texts. One and two are shown or hidden through their layouts and
     * dividers. Three carries the due-date reminder or the no-amount-due text.
     */
    var notificationOne:TextView? = null
    var notificationTwo:TextView? = null
    var notificationThree:TextView? = null
    var notificationOneLayout:LinearLayout? = null
    var notificationTwoLayout:LinearLayout? = null
    var notificationDividerOne:View? = null
    var notificationDividerTwo:View? = null
    var notificationDividerThree:View? = null
    var disclaimer:TextView? = null
    /**
     * Only the no-data overrides at the end of bindBill touch this layout, and they hide it.
     */
    var yourBalanceInfoLayout:View?=null
    var balanceDue:TextView?=null
    var yourBalance:TextView?=null

    /**
     * Fills the card from billDetail and hooks the pay, auto-pay, View Bill and card-update
     * actions to listener. A null listener leaves the buttons clickable, but the clicks do
     * nothing. Repeated calls re-run initViews and replace earlier listeners, so one instance can
     * rebind a recycled view.
     */
    fun bindBill(view:View,
                 billDetail: BillDetailCard,
                         listener: BillingActionListener?) {
        // Must run before anything else here. Until it runs, every field is null, so each ?. write
        // below would be skipped silently.
        initViews(view)
        val responseData = billDetail.billingResponse
        // Starts as the response amount. The code 24 loop below may overwrite it, and the reminder
        // check near the end reads the final value.
        var amount = responseData.amount

        // The text is set for every branch, but each branch decides visibility on its own.
        disclaimer?.text = ResourceStrings.getString(R.string.ML_Kindly_Ignore_If_Paid)

        // Draws the auto-pay button as an outlined rectangle: theme background fill with a 4-unit
        // stroke in the configured button colour. Color.parseColor throws IllegalArgumentException
        // if that colour string cannot be parsed.
        enrollAutoPayButton?.let {
            it.background =
                ShapeDrawableBuilder()
                    .rectangle()
                    .cornerRadius(10)
                    .solidColor(AppUtils2.getColor(billDetail.context, R.attr.uiBackgroundColor))
                    .strokeColor(Color.parseColor(UiUtils.getButtonColor()))
                    .strokeWidth(4)
                    .build()
        }
        enrollAutoPayButton?.setTextColor(Color.parseColor(UiUtils.getButtonColor()))
        // A null billDetails map also passes this test, because null != 0. Only an empty map, with
        // a non-prepaid session, falls through to the no-bill branch.
        if (!UserSession.isPrepaid() && responseData.billDetails?.size != 0) {
                val serviceAddress = AddressStore.getServiceAddress()
                // An address of type "1" gets the last-bill-amount label. Any other type, or no
                // service address (a null type never equals "1"), gets the current-balance label.
                if (serviceAddress?.type.equals("1")) {
                    yourBalance?.text=ResourceStrings.getString(R.string.ML_Last_Bill_Amount)
                } else {
                    yourBalance?.text=ResourceStrings.getString(R.string.ML_Current_Bal)
                }
                infoIcon?.visibility = View.GONE
                meterStatus?.text = ResourceStrings.getString(R.string.ML_Meter_Status) + ": "
                // Shows the response's meter status text, or the no-status text when it is empty.
                meterStatusValue?.text =
                    if (isNotEmpty(
                            billDetail.billingResponse
                                ?.meterStatus
                        )
                    ) {
                        billDetail.billingResponse
                            ?.meterStatus
                    } else ResourceStrings.getString(R.string.ML_No_Meter_Status)

                // Green only when the status exactly equals the localized "Connected" string. Any
                // other non-empty status is red, and an empty one uses the theme's primary text
                // colour.
                if (isNotEmpty(
                        billDetail.billingResponse
                            ?.meterStatus
                    )
                ) {
                    if (billDetail.billingResponse?.meterStatus == ResourceStrings.getString(R.string.ML_Connected)) {
                        meterStatusValue?.setTextColor(AppUtils2.resolveColor(R.color.meter_green))
                    } else {
                        meterStatusValue?.setTextColor(AppUtils2.resolveColor(R.color.meter_red))
                    }
                } else {
                    meterStatusValue?.setTextColor(AppUtils2.getColor(billDetail.context,R.attr.scmTextColorPrimary))

                }
                if (billDetail.isPostpaid) {
                    balanceDue?.visibility = View.VISIBLE
                } else {
                    balanceDue?.visibility = View.GONE
                }

                // The View Bill link and divider shown here are decided again further down, where
                // role and feature-flag checks set their final state for this branch.
                val isDashboard = fragment is DashboardFragment
                if (isDashboard) {
                    viewBillDivider?.visibility = View.VISIBLE
                    viewBillText?.visibility = View.VISIBLE
                }
                payButton?.let {
                    it.setText(ResourceStrings.getString(R.string.ML_RecurringBill_lbl_MakePayment))
                }
                // Postpaid cards need the PayBill role and other cards the PayNowButton role. The
                // Billing.PayBill flag check below then acts on the same button, after this check
                // has run.
                if ((billDetail.isPostpaid && hasRoleAccess("Myaccount.PayBill.EditOnly"))
                    || (!billDetail.isPostpaid && hasRoleAccess("Billing.UtilityBill.PayNowButton.EditOnly"))){
                    payButton?.visibility = View.VISIBLE
                }else{
                    payButton?.visibility = View.GONE
                }

                // The auto-pay button needs the recurring-bill flag, an address of type "1", the
                // AutoPay access role, and both the delete and enroll roles. With no auto-pay
                // items (null or empty list) it offers enrolment; otherwise it offers an update.
                if (FeatureFlags.isEnabled("Billing.RecurringBill") &&
                    AddressStore.getServiceAddress()?.type.equals("1")
                    && hasRoleAccess("Billing.AutoPay.Access")
                ) {
                    if (hasRoleAccess("Billing.AutoPay.DeleteButton.EditOnly")
                        && hasRoleAccess("Billing.AutoPay.EnrollButton.EditOnly")
                    )
                    {
                        enrollAutoPayButton?.let {
                            StringUtils.show(it)
                        }

                        val autoPayItemsList = billDetail.autoPayItems
                        if(autoPayItemsList.isNullOrEmpty()){
                            enrollAutoPayButton?.setText(ResourceStrings.getString(R.string.ML_Enroll_AutoPay))
                        }else{
                            enrollAutoPayButton?.setText(ResourceStrings.getString(R.string.ML_Update_AutoPay))
                        }
                    }
                    else
                    {
                        enrollAutoPayButton?.let {
                            StringUtils.hide(it)
                        }

                    }
                } else {
                    enrollAutoPayButton?.let{StringUtils.hide(it)}
                }
                balanceAmount?.visibility = View.VISIBLE
                yourBalance?.visibility = View.VISIBLE
                noBillData?.visibility = View.GONE
                if (FeatureFlags.isEnabled("Billing.PayBill")) {
                    payButton?.let {StringUtils.show(it)}
                } else {
                    payButton?.let{StringUtils.hide(it)}
                }
                // Walks every utility row of the BillDetails entry. When several rows have field
                // id "24", the last one wins. For a text like "45.00CR", the CR is removed,
                // ignoring case, and " Credit" is added through ListUtils.concat.
                if (responseData.billDetails?.get("BillDetails")?.getM_lstBillingUtility()?.size!! > 0) {
                    for (i in 0 until responseData.billDetails?.get("BillDetails")?.getM_lstBillingUtility()!!.size) {
                        val dataSet = responseData.billDetails?.get("BillDetails")?.getM_lstBillingUtility()!![i]
                        val code = dataSet.getFieldId()
                        BillCodes.creditCode()
                        // Rows with bill code 24 carry the amount shown as the balance
                        if (code == "24") {
                            amount =
                                if (dataSet.amountText.contains("CR")) {
                                    ListUtils.concat(
                                        " ",
                                        dataSet.amountText.replace("CR", "", true),
                                        " Credit"
                                    )
                                } else {
                                    dataSet.amountText
                                }
                        }
                        BillCodes.chargeCode()
                    }
                }
                // -1 means the amount is neither credit, negative nor "0", so the view keeps its
                // current colour.
                if (getBalanceColor(amount, false) != -1) {
                    balanceAmount?.setTextColor(getBalanceColor(amount, false))
                }
                // "0" is first widened to "0.00". The result goes into the {amount} and [xx]
                // placeholders below, while the balance view itself shows the unformatted amount.
                val roundedAmountDue = formatAmount(if (amount == "0") "0.00" else amount)
                balanceAmount?.text = amount
                // This test reads the entry's amountValue, not the possibly rewritten amount. A
                // credit, a negative value, or exactly "0.00" once the currency symbol and spaces
                // are removed all get the due-date style text rather than the upcoming-payment
                // range.
                if (responseData.billDetails?.get("BillDetails")?.amountValue!!
                        .contains("cr", true)
                    || responseData.billDetails?.get("BillDetails")?.amountValue!!
                        .contains("-", true)
                    || responseData.billDetails?.get("BillDetails")?.amountValue!!
                        .replace(AppUtils.currencyFormat, "")
                        .replace(" ", "") == "0.00"
                ) {
                    val s = ResourceStrings.getString(R.string.ML_PymntDue)
                    // Type "1" addresses get the due-date label with the date converted from
                    // dd-MMM-yy to dd MMMM, yyyy. Others get the payment-due template with
                    // {amount} filled and the raw due date appended.
                    if (AddressStore.getServiceAddress()?.type.equals("1")) {
                        balanceDue?.text = ResourceStrings.getString(R.string.ML_BillPayment_Lbl_DueDate) + " " +
                                reformatDateLocal(
                                    responseData.dueDate,
                                    "dd-MMM-yy",
                                    "dd MMMM, yyyy"
                                )
                    } else {
                        balanceDue?.text = s.replace(
                            "{amount}",
                            roundedAmountDue
                        ) + " " + responseData.dueDate
                    }
                } else if (isDateBeforeToday(responseData.dueDate, AppUtils.getDateFormatPattern())) {
                    val s = ResourceStrings.getString(R.string.ML_PymntDue)
                    if (AddressStore.getServiceAddress()?.type.equals("1")) {
                        balanceDue?.text = ResourceStrings.getString(R.string.ML_BillPayment_Lbl_DueDate) + " " +
                                reformatDateLocal(
                                    responseData.dueDate,
                                    "dd-MMM-yy",
                                    "dd MMMM, yyyy"
                                )
                    } else {
                        balanceDue?.text = s.replace(
                            "{amount}",
                            roundedAmountDue
                        ) + " " + responseData.dueDate
                    }
                } else {
                    // Example: 120.50 due in 5 days fills [xx] with the formatted amount, [yy]
                    // with the raw due date, and [zz] with "5", the value of daysUntil.
                    balanceDue?.text = ResourceStrings.getString(R.string.ML_NextPaymentDateRange)
                        .replace("[xx]", roundedAmountDue)
                        .replace("[yy]", responseData.dueDate)
                        .replace("[zz]", daysUntil(responseData.dueDate).toString())
                }
                // The final state of the View Bill link for this branch. It overrides the
                // visibility set at the top, so a dashboard without the role or flag hides the
                // link again.
                if (hasRoleAccess("Billing.UtilityBill.ViewBill.Access")
                    && isDashboard
                    && FeatureFlags.isEnabled("Billing.ViewBill")
                ) {
                    viewBillText?.visibility = View.VISIBLE
                    viewBillDivider?.visibility = View.VISIBLE
                } else {
                    viewBillText?.visibility = View.GONE
                    viewBillDivider?.visibility = View.GONE
                }
        } else if (UserSession.isPrepaid()) {
                notificationThree?.let { StringUtils.hide(it) }
                notificationDividerThree?.let { StringUtils.hide(it) }
                // The address type is checked first, so a type "1" address gets the last-bill
                // label even when the card is postpaid. Only non-type-"1" cards fall through to
                // the postpaid and closing-balance choices.
                if (AddressStore.getServiceAddress()?.type.equals("1")) {
                    yourBalance?.text = ResourceStrings.getString(R.string.ML_Last_Bill_Amount)
                } else if (billDetail.isPostpaid) {
                    yourBalance?.text = ResourceStrings.getString(R.string.ML_Current_Bal)
                } else {
                    yourBalance?.text = ResourceStrings.getString(R.string.ML_cl_balance)
                }
                infoIcon?.visibility = View.VISIBLE
                if (billDetail.isPostpaid) {
                    balanceDue?.visibility = View.VISIBLE
                } else {
                    balanceDue?.visibility = View.GONE
                }
                viewBillDivider?.visibility = View.GONE
                viewBillText?.visibility = View.GONE
                payButton?.setText(ResourceStrings.getString(R.string.ML_PrepayBill_Msg_Recharge))
                // Only non-postpaid cards get the last-recharge line. A recharge value of exactly
                // 0.0 counts as no recharge, even when the amount string is present.
                if (!billDetail.isPostpaid) {
                    notificationOneLayout?.let { StringUtils.show(it) }
                    val lastRechargeAmount = billDetail.sessionInfo?.lastRechargeAmount
                    if (!lastRechargeAmount.isNullOrEmpty()) {
                        if (billDetail.sessionInfo?.lastRechargeAmountValue == 0.0) {
                            notificationOne?.text = ResourceStrings.getString(R.string.ML_No_Recharge_payment)
                        } else {
                            notificationOne?.text =
                                ResourceStrings.getString(R.string.ML_LastPayment) + " " +
                                        nullToEmpty(billDetail.sessionInfo?.lastRechargeDate) + " " +
                                        ResourceStrings.getString(R.string.ML_was) + " " +
                                        formatCurrency(billDetail.sessionInfo?.lastRechargeAmountValue ?: 0.0)
                        }
                    } else {
                        notificationOne?.text = ResourceStrings.getString(R.string.ML_No_Recharge_payment)
                    }
                }
                if ((billDetail.isPostpaid && hasRoleAccess("Myaccount.PayBill.EditOnly"))
                    || (!billDetail.isPostpaid && hasRoleAccess("Billing.UtilityBill.PayNowButton.EditOnly"))){
                    payButton?.visibility = View.VISIBLE
                }else{
                    payButton?.visibility = View.GONE
                }
                meterStatus?.text = ResourceStrings.getString(R.string.ML_Meter_Status) + ": "
                // Same colour rules as the postpaid branch, but the status comes from sessionInfo.
                meterStatusValue?.text =
                    if (isNotEmpty(billDetail.sessionInfo?.meterStatus)) {
                        billDetail.sessionInfo?.meterStatus
                    } else ResourceStrings.getString(R.string.ML_No_Meter_Status)

                if (isNotEmpty(billDetail.sessionInfo?.meterStatus)) {
                    if (billDetail.sessionInfo?.meterStatus == ResourceStrings.getString(R.string.ML_Connected)) {
                        meterStatusValue?.setTextColor(AppUtils2.resolveColor(R.color.meter_green))
                    } else {
                        meterStatusValue?.setTextColor(AppUtils2.resolveColor(R.color.meter_red))
                    }
                } else {
                    meterStatusValue?.setTextColor(AppUtils2.getColor(billDetail.context,R.attr.scmTextColorPrimary))
                }
                meterStatus?.let { StringUtils.show(it) }
                meterStatusValue?.let { StringUtils.show(it) }

                if (FeatureFlags.isEnabled("Billing.RecurringBill") &&
                    AddressStore.getServiceAddress()?.type.equals("1")
                    && hasRoleAccess("Billing.AutoPay.Access")
                ) {
                    if (hasRoleAccess("Billing.AutoPay.DeleteButton.EditOnly")
                        && hasRoleAccess("Billing.AutoPay.EnrollButton.EditOnly")
                    )
                    {
                        enrollAutoPayButton?.let {
                            StringUtils.show(it)
                        }

                        val autoPayItemsList = billDetail.autoPayItems
                        if(autoPayItemsList.isNullOrEmpty()){
                            enrollAutoPayButton?.setText(ResourceStrings.getString(R.string.ML_Enroll_AutoPay))
                        }else{
                            enrollAutoPayButton?.setText(ResourceStrings.getString(R.string.ML_Update_AutoPay))
                        }
                    }
                    else
                    {
                        enrollAutoPayButton?.let {
                            StringUtils.hide(it)
                        }

                    }
                } else {
                    enrollAutoPayButton?.let{StringUtils.hide(it)}
                }
                balanceAmount?.visibility = View.VISIBLE
                yourBalance?.visibility = View.VISIBLE
                noBillData?.visibility = View.GONE
                if (billDetail.isPostpaid) {
                    disclaimer?.visibility = View.VISIBLE
                } else {
                    disclaimer?.visibility = View.GONE
                }
                if (FeatureFlags.isEnabled("Billing.PayBill")) {
                    payButton?.let {StringUtils.show(it)}
                } else {
                    payButton?.let{StringUtils.hide(it)}
                }
                // A present balance is shown large and bold after formatAmount. A missing one
                // shows the no-balance text at a small size. Both paths hide the disclaimer.
                val balance = nullToEmpty(billDetail.sessionInfo?.balance)
                if (!balance.isNullOrEmpty()) {
                    balanceAmount?.textSize = AppUtils.getIntegerValue(R.integer.int_28)
                    balanceAmount?.text = formatAmount(nullToEmpty(billDetail.sessionInfo?.balance))
                    balanceAmount?.setTypeface(null, Typeface.BOLD)
                    disclaimer?.let { StringUtils.hide(it) }
                } else {
                    balanceAmount?.textSize = AppUtils.getIntegerValue(R.integer.int_12)
                    balanceAmount?.text = ResourceStrings.getString(R.string.ML_No_Current_Balance)
                    disclaimer?.let { StringUtils.hide(it) }
                }
                // isSpannable is true here, so a credit, negative or "0" balance turns dark red
                // instead of black.
                if (getBalanceColor(nullToEmpty(billDetail.sessionInfo?.balance), true) != -1) {
                    balanceAmount?.setTextColor(getBalanceColor(nullToEmpty(billDetail.sessionInfo?.balance), true))
                }
                // Fills the [amount] and [recharge date/time] placeholders of the last-recharge
                // template. A missing amount string, or a value that orZero gives as 0.0, shows
                // the no-recharge text instead.
                balanceDue?.text =
                    if (!billDetail.sessionInfo?.lastRechargeAmount.isNullOrEmpty()) {
                        if (StringUtils.orZero(billDetail.sessionInfo?.lastRechargeAmountValue) == 0.0) {
                            ResourceStrings.getString(R.string.ML_No_Recharge_payment)
                        } else {
                            ResourceStrings.getString(R.string.ML_Last_Recharge_Amount)
                                .replace(
                                    "[amount]",
                                    formatAmount(nullToEmpty(billDetail.sessionInfo?.lastRechargeAmount))
                                )
                                .replace(
                                    "[recharge date/time]",
                                    nullToEmpty(billDetail.sessionInfo?.lastRechargeDate)
                                )
                        }
                    } else {
                        ResourceStrings.getString(R.string.ML_No_Recharge_payment)
                    }
                // As in the postpaid branch, the link needs the ViewBill role, a dashboard host
                // and the ViewBill flag.
                if (hasRoleAccess("Billing.UtilityBill.ViewBill.Access")
                    && fragment is DashboardFragment
                    && FeatureFlags.isEnabled("Billing.ViewBill")
                ) {
                    viewBillText?.visibility = View.VISIBLE
                    viewBillDivider?.visibility = View.VISIBLE
                } else {
                    viewBillText?.visibility = View.GONE
                    viewBillDivider?.visibility = View.GONE
                }
        } else {
                infoIcon?.visibility = View.GONE
                payButton?.visibility = View.VISIBLE
                enrollAutoPayButton?.let{StringUtils.hide(it)}
                balanceAmount?.visibility = View.GONE
                balanceDue?.visibility = View.GONE
                viewBillDivider?.visibility = View.VISIBLE
                if (fragment is DashboardFragment) {
                    viewBillText?.visibility = View.VISIBLE
                } else {
                    viewBillText?.visibility = View.GONE
                }
                yourBalance?.visibility = View.GONE
                noBillData?.visibility = View.VISIBLE
                disclaimer?.visibility = View.GONE
                noBillData?.text = ResourceStrings.getString(R.string.ML_No_Bill_Generated)
                meterStatus?.text = ResourceStrings.getString(R.string.ML_Meter_Status) + ": "
                meterStatusValue?.text =
                    if (isNotEmpty(billDetail.billingResponse?.meterStatus)) {
                        billDetail.billingResponse?.meterStatus
                    } else ResourceStrings.getString(R.string.ML_No_Meter_Status)

                if (isNotEmpty(billDetail.billingResponse?.meterStatus)) {
                    if (billDetail.billingResponse?.meterStatus == ResourceStrings.getString(R.string.ML_Connected)) {
                        meterStatusValue?.setTextColor(AppUtils2.resolveColor(R.color.meter_green))
                    } else {
                        meterStatusValue?.setTextColor(AppUtils2.resolveColor(R.color.meter_red))
                    }
                } else {
                    meterStatusValue?.setTextColor(AppUtils2.getColor(billDetail.context,R.attr.scmTextColorPrimary))
                }
                notificationThree?.let{StringUtils.hide(it)}
                notificationDividerThree?.let{StringUtils.hide(it)}
        }
            // These listeners are attached after whichever branch ran, so every card gets them,
            // including those the no-data overrides below hide.
            payButton?.setOnClickListener {
                listener?.onMakePaymentClick()
            }
            enrollAutoPayButton?.setOnClickListener {
                listener?.onSecondaryActionClick()
            }
            infoIcon?.setOnClickListener(q_2(this, 28))
            viewBillText?.setText(ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_ViewBill))
            // The layout must contain txtViewBill, because the !! throws a NullPointerException
            // when the view is absent.
            underlineText(viewBillText!!)
            viewBillText?.setOnClickListener {
                listener?.onViewBillClick()
            }
            infoIcon?.contentDescription = ResourceStrings.getString(R.string.ML_Msg_Information)
            // Notification rows are built only for non-prepaid cards that reached the first
            // branch. get(0) expects the utility list to hold at least one row.
            if (responseData.billDetails?.size != 0 && !UserSession.isPrepaid()) {
                val balanceAmountArrow = responseData
                    .billDetails?.get("BillDetails")
                    ?.getM_lstBillingUtility()?.get(0)
                // A null amountDue also counts as non-zero here. The last-payment line uses the
                // first row's due date and amount.
                if (balanceAmountArrow?.amountDue != 0.0) {
                        notificationOne?.text =
                            "${ResourceStrings.getString(R.string.ML_LastPayment)} ${reformatDateLocal(
                                nullToEmpty(
                                    responseData
                                        .billDetails?.get("BillDetails")
                                        ?.getM_lstBillingUtility()?.get(0)?.dueDate
                                ), "dd-MMM-yy", "dd MMMM, yyyy"
                            )} ${ResourceStrings.getString(R.string.ML_was)} ${formatCurrency(
                                responseData.billDetails?.get("BillDetails")
                                    ?.getM_lstBillingUtility()?.get(0)?.amountDue ?: 0.0
                            )}"
                    notificationOneLayout?.let{StringUtils.hide(it)}
                    notificationTwoLayout?.let{StringUtils.hide(it)}
                    notificationDividerOne?.let{StringUtils.hide(it)}

                    // An expiring card takes the second row, with its "click to update" part made
                    // clickable to call onOptionsClick. Otherwise the row shows the budget-bill
                    // notice, or the enrol-in-auto-pay text when there are no auto-pay items.
                    if (billDetail.isCardExpiring) {
                        notificationDividerTwo?.let{StringUtils.show(it)}
                        notificationTwo?.text =
                            "${ResourceStrings.getString(R.string.ML_CardexpNotif)}. ${ResourceStrings.getString(R.string.ML_ClickToUpdate)}"
                        notificationTwo?.let{
                            applyClickableSpan(
                                it,
                                it.text.toString(), ResourceStrings.getString(R.string.ML_ClickToUpdate)
                            ) {
                                listener?.onOptionsClick()
                            }
                        }
                    } else {
                        val detailHolder = responseData
                            .billDetails?.get("BillDetails")
                            ?.getM_lstBillingUtility()?.get(0)
                        if (detailHolder?.isBudgetBill==true) {
                            notificationDividerTwo?.let{StringUtils.show(it)}
                            notificationTwo?.text =
                                ResourceStrings.getString(R.string.ML_BudgetBillNotif)
                        } else {
                            val autoPayItemsList = billDetail.autoPayItems
                         if(!autoPayItemsList.isNullOrEmpty()){
                            notificationDividerTwo?.let{StringUtils.hide(it)}
                            notificationTwoLayout?.let{StringUtils.hide(it)}
                        }
                            else{
                                notificationTwoLayout?.let{StringUtils.hide(it)}
                             notificationDividerTwo?.let{StringUtils.hide(it)}
                            notificationTwo?.text =
                                ResourceStrings.getString(R.string.ML_EnrollAutoPayNotif)
                            }
                        }
                    }
                    } else {
                        // With a zero amount due, the first row is used instead: card expiry, then
                        // budget bill, then auto-pay enrolment, in that order of priority.
                        if (billDetail.isCardExpiring) {
                            notificationOne?.text =
                                "${ResourceStrings.getString(R.string.ML_CardexpNotif)}. ${ResourceStrings.getString(R.string.ML_ClickToUpdate)}"
                            notificationOne?.let {
                                applyClickableSpan(
                                    it,
                                    it.text.toString(), ResourceStrings.getString(R.string.ML_ClickToUpdate)
                                ) {
                                }

                            }
                            notificationDividerOne?.let{StringUtils.show(it)}
                            notificationOneLayout?.let{StringUtils.show(it)}
                            notificationTwoLayout?.let{StringUtils.show(it)}

                            val detailHolder = responseData
                                .billDetails?.get("BillDetails")
                                ?.getM_lstBillingUtility()?.get(0)
                            if (detailHolder?.isBudgetBill==true) {
                                notificationTwo?.text =
                                    ResourceStrings.getString(R.string.ML_BudgetBillNotif)
                                notificationDividerTwo?.let{StringUtils.show(it)}
                            } else {
                                val autoPayItemsList = billDetail.autoPayItems
                                if(!autoPayItemsList.isNullOrEmpty()){
                                    notificationDividerTwo?.let{StringUtils.hide(it)}
                                    notificationTwoLayout?.let{StringUtils.hide(it)}
                                }
                                else {
                                    notificationTwo?.text =
                                        ResourceStrings.getString(R.string.ML_EnrollAutoPayNotif)
                                    notificationDividerTwo?.let{StringUtils.hide(it)}
                                }
                            }
                        } else {
                            val detailData = responseData
                                .billDetails?.get("BillDetails")
                                ?.getM_lstBillingUtility()?.get(0)
                            if (detailData?.isBudgetBill==true) {
                                notificationOne?.text =
                                    ResourceStrings.getString(R.string.ML_BudgetBillNotif)
                                notificationOneLayout?.let{StringUtils.show(it)}
                                notificationDividerOne?.let{StringUtils.show(it)}
                                notificationTwoLayout?.let{StringUtils.show(it)}
                                val autoPayItemsList = billDetail.autoPayItems
                                // Unlike the isNullOrEmpty checks elsewhere, a null auto-pay list
                                // here takes the hiding path. Only a non-null empty list shows the
                                // enrol text.
                                if (autoPayItemsList != null && autoPayItemsList.isEmpty())
                                {
                                    notificationTwo?.text =
                                        ResourceStrings.getString(R.string.ML_EnrollAutoPayNotif)
                                    notificationDividerTwo?.let { StringUtils.hide(it) }
                                } else {
                                    notificationDividerTwo?.let {

                                        StringUtils.hide(
                                            it
                                        )
                                    }
                                    notificationTwoLayout?.let {
                                        StringUtils.hide(
                                            it
                                        )
                                    }
                                }

                            } else {
                                val autoPayItemsList = billDetail.autoPayItems
                                if (autoPayItemsList.isNullOrEmpty()) {
                                    notificationOne?.text =
                                        ResourceStrings.getString(R.string.ML_EnrollAutoPayNotif)
                                    notificationOneLayout?.let { StringUtils.hide(it) }
                                    notificationTwoLayout?.let { StringUtils.hide(it) }
                                    notificationDividerTwo?.let { StringUtils.hide(it) }
                                    notificationDividerOne?.let { StringUtils.hide(it) }
                                }
                                else {
                                    notificationDividerOne?.let { StringUtils.hide(it) }
                                    notificationDividerTwo?.let { StringUtils.hide(it) }
                                    notificationOneLayout?.let { StringUtils.hide(it) }
                                    notificationTwoLayout?.let { StringUtils.hide(it) }
                                }
                            }
                        }
                    }

                // Relies on the code 24 rewrite above. A CR amount ends in " Credit", and such
                // amounts, or a zero amount, get the no-amount-due text instead of
                // the due-date reminder.
                if (!amount.contains("Credit")
                    && amount.toDoubleOrNull() != 0.0
                ) {
                    val s = ResourceStrings.getString(R.string.ML_BillPayment_Lbl_DueDate)
                    val str = s + " " + reformatDateLocal(
                        responseData.dueDate,
                        "dd-MMM-yy",
                        "dd MMMM, yyyy"
                    ) + " (" + ResourceStrings.getString(R.string.ML_Kindly_Ignore_If_Paid) + ")"
                    notificationThree?.text = highlightText(str, "(" + ResourceStrings.getString(R.string.ML_Kindly_Ignore_If_Paid) +")")
                } else {
                    notificationThree?.setText(ResourceStrings.getString(R.string.ML_NO_AMOUNT_DUE))
                }
                // Within this non-prepaid section, only postpaid cards keep the disclaimer.
                if (!billDetail.isPostpaid) {
                    disclaimer?.let{StringUtils.hide(it)}
                }
            }

            // A prepaid session with no session JSON replaces the balance label with the no-data
            // text and hides the balance and notification views. It returns before the check
            // below.
            if (UserSession.isPrepaid() && billDetail.sessionInfo?.getJson() == null) {
                yourBalance?.text = ResourceStrings.getString(R.string.ML_Billing_History_NoData)
                infoIcon?.let{StringUtils.hide(it)}
                yourBalanceInfoLayout?.let{StringUtils.hide(it)}
                balanceAmount?.let{StringUtils.hide(it)}
                balanceDue?.let{StringUtils.hide(it)}
                notificationOneLayout?.let{StringUtils.hide(it)}
                notificationTwoLayout?.let{StringUtils.hide(it)}
                notificationDividerOne?.let{StringUtils.hide(it)}
                notificationThree?.let{StringUtils.hide(it)}
                notificationDividerThree?.let{StringUtils.hide(it)}
                return
            }
            // Like the prepaid case, but it keeps the meter status visible and leaves the third
            // notification as set above.
            if (!UserSession.isPrepaid() && billDetail.billingResponse?.isNoData==true) {
                yourBalance?.text = ResourceStrings.getString(R.string.ML_Billing_History_NoData)
                infoIcon?.let{StringUtils.hide(it)}
                yourBalanceInfoLayout?.let{StringUtils.hide(it)}
                balanceAmount?.let{StringUtils.hide(it)}
                balanceDue?.let{StringUtils.hide(it)}
                meterStatus?.let{StringUtils.show(it)}
                meterStatusValue?.let{StringUtils.show(it)}
                notificationOneLayout?.let{StringUtils.hide(it)}
                notificationTwoLayout?.let{StringUtils.hide(it)}
                notificationDividerOne?.let{StringUtils.hide(it)}
            }
        }

    /**
     * Rebinds every field to children of view. findViewById returns null for ids the layout lacks,
     * so those fields stay null and later writes to them are skipped.
     */
    fun initViews(view: View) {
        rootView = view
        viewBillText = view.findViewById<TextView>(R.id.txtViewBill)
        payButton = view.findViewById(R.id.btnPayBill)
        balanceAmount = view.findViewById(R.id.txtBalanceAmount)
        balanceDue = view.findViewById(R.id.txtBalanceDue)
        yourBalance = view.findViewById(R.id.txtYourBalance)
        viewBillDivider = view.findViewById<View>(R.id.layDividerViewBill)
        infoIcon = view.findViewById(R.id.infoIcon)
        noBillData = view.findViewById(R.id.txtNoBillData)
        enrollAutoPayButton = view.findViewById(R.id.btnEnrollInAutoPay)
        meterStatus = view.findViewById(R.id.txtMeterStatus)
        meterStatusValue = view.findViewById(R.id.txtMeterStatusValue)
        notificationOne = view.findViewById(R.id.txtNotificationOne)
        notificationTwo = view.findViewById(R.id.txtNotificationTwo)
        notificationOneLayout = view.findViewById(R.id.llNotificationOne)
        notificationThree = view.findViewById(R.id.txtNotificationThree)
        notificationTwoLayout = view.findViewById(R.id.llNotificationTwo)
        notificationDividerOne = view.findViewById(R.id.notificationDividerOne)
        notificationDividerTwo = view.findViewById(R.id.notificationDividerTwo)
        yourBalanceInfoLayout= view.findViewById(R.id.rlYourBalanceInfoLayout)
        notificationDividerThree = view.findViewById(R.id.notificationDividerThree)
        disclaimer = view.findViewById(R.id.txtDisclaimer)
    }

    /**
     * Returns a resolved colour for amounts containing "CR" in any case, containing "-", or
     * exactly "0": dark red when isSpannable, black otherwise. Anything else returns -1, meaning
     * keep the current colour. Example: "0.00" is not exactly "0", so it returns -1.
     */
    fun getBalanceColor(amount: String?, isSpannable: Boolean): Int {
        return if (nullToEmpty(amount).contains("CR", true) || nullToEmpty(amount).contains("-", true) || amount.equals("0", ignoreCase = true)) {
            activity.getColor(
                if (isSpannable) {
                    R.color.dark_red_color
                } else {
                    R.color.textColorBlack1
                }
            )
        } else {
            -1
        }
    }


    companion object {


        /**
         * Credit or negative strings are first passed through stripNonNumeric, so the output
         * carries no CR marker or sign. A string that then holds no currency symbol, ignoring
         * case, is parsed, with 0.0 as the fallback, and formatted with 2 decimals. One that
         * already holds the symbol is returned as it is.
         */
        fun formatAmount(amount: String): String {
            var amountText = amount

            if (nullToEmpty(amountText).contains("CR", true)
                || nullToEmpty(amountText).contains("-", true)
            ) {
                amountText = AppUtils.stripNonNumeric(amountText)
            }

            // Format as a two-decimal amount unless the currency symbol is already present
            if (!nullToEmpty(amountText).contains(AppUtils.currencyFormat, true)) {
                val value = toDoubleOrDefault(amountText, 0.0)
                amountText = UiUtils.formatAmount(2, value)
            }

            return amountText
        }

    }
}
