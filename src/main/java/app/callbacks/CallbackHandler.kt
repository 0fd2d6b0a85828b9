/*
 * Routes one-argument callbacks to one of many behaviours, chosen by the integer kind, with target
 * holding the object each behaviour acts on. That object can be a fragment, a dialog, a
 * date-picker listener, a collection, a string or a function that copies throwables. invoke casts
 * both its argument and target to the types the kind expects, so a mismatched pair fails with
 * ClassCastException at the first cast. Most screen-related kinds first dismiss the progress
 * dialog held by AppUtils2, then update views, show alerts through DialogHelper or MessageDialog,
 * record analytics through BaseFragment.trackUserBehavior, or move to the next step. Kinds 4, 5,
 * 6, 8, 10, 11 and 15 to 17 pass a String to handleText, which switches on kind again, so both
 * when blocks must agree on the numbering. The screen branches return Unit, while the collection,
 * map, string and throwable helpers return strings, booleans, or a Throwable or null.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AccountData
import b9.NoAutoPayBinding
import app.footprint.FootprintCallbacks
import app.billing2.AutoPayEnrollFragment
import app.billing2.AutoPayFragment
import app.billing2.ChartLabelFormatter
import app.billing2.PaymentButtonClickListener
import app.billing2.PreLoginPaymentStepOneFragment
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.services.model.TrackDetailResponseNew
import com.pelnelio.scm.module.services.model.TrackResponseDetailNew
import app.base.BaseFragment
import password.validation.HintAdapter
import app.billing.texttopay.ConfirmationCallback
import app.billing.texttopay.EnrollTextToPayFragment
import app.efficiency.DoubleValueItem
import app.efficiency.EnergyReportData
import app.efficiency.UserRankBarData
import if_.ValueCallback
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import app.password.ChangePasswordFragment
import app.password.PasswordClickListener
import k.EBillingBinding
import app.address.AddressStore
import app.profile3.PhoneNumberDialogFragment
import common.DialogLauncher as MessageDialog
import app.dialog.MessageDialogBuilder
import kotlin.jvm.internal.Lambda
import ui.ChartValueFormatter
import app.efficiency2.EfficiencyRankFragment
import app.efficiency.ParsedValue
import fonts.ChartFontUtils
import ui.graph.GraphTooltipBinder
import app.contact.ui.RegisterFragment as AddressItem
import app.contact.ui.RegisterFragment
import app.listeners.TrackRequestDetailFragment
import app.billing5.DialogHelper
import app.profile4.ContentFragment
import app.profile4.ContentListener
import app.payment.PaymentNavigator
import app.profile4.PaymentPlanHost
import app.response.SessionDialog
import ri.ConsumptionGroup
import ri.UserRankSeries
import localization.ResourceStrings
import si.BarSeriesBuilder as ChartValueFormatterBase
import si.EfficiencyMarkerView
import si.LineDataSetBuilder
import app.settings.SettingsFragment
import app.billing.model.PaymentMethod

/** Shared callback whose behaviour is selected by [kind]; [target] is the captured receiver. */
class CallbackHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Second switch on kind, for the callbacks whose argument is a String. From invoke, kinds 4,
     * 5, 6, 8, 10, 11, 15, 16 and 17 arrive here, so kinds 15 and 17 reach the final else branch.
     * Each branch casts target to its own fragment type and dismisses the progress dialog before
     * doing anything else. Depending on the kind, the message becomes alert text or a value sent
     * with a request. Kinds 4 and 8 ignore it.
     */
    fun handleText(message: String) {
        // ProgressDialogHolder is passed as the first argument to every DialogHelper.showAlert
        // call in this method.
        val dialogHelper = ProgressDialogHolder
        when (kind) {
            4 -> {
                val fragment = target as EnrollTextToPayFragment
                AppUtils2.dismissProgressDialog()
                // The account number for the analytics detail comes from the stored service
                // address, passed through nullToEmpty before it is concatenated into the text.
                val address = AddressStore.getServiceAddress()
                // The tracking call runs whether or not the fragment is still attached. Only the
                // dialog below depends on the context check.
                BaseFragment.trackUserBehavior(
                    fragment,
                    "Billing",
                    "Text to Pay",
                    "Click_Enroll_TextToPaySucessorDeclineScreen",
                    "BIL_01_02_29",
                    "Account Number: " + StringUtils.nullToEmpty(address?.accountNumber) +
                        "; Successfully enrolled in Text to Pay",
                    "Account enrolled in Text to Pay successfully",
                    null,
                    null,
                    192,
                )
                // A fragment that is no longer attached to a host has a null context. In that case
                // the success dialog is skipped, but the analytics event has already been sent.
                if (fragment.context != null) {
                    val messageDialogBuilder = MessageDialogBuilder()
                    messageDialogBuilder.hostActivity = fragment.getBaseActivity()
                    messageDialogBuilder.transactionStatusLabel = fragment.getString(R.string.ML_SUCCESS)
                    messageDialogBuilder.message = ResourceStrings.getString(R.string.ML_Text_To_pay_thirty)
                    // Every builder field must be set before build(), because the resulting bundle
                    // is what MessageDialog.show receives.
                    val bundle = messageDialogBuilder.build()
                    // This dialog goes on the parent fragment manager, with
                    // ConfirmationCallback(fragment, 0) as its callback.
                    MessageDialog.show(
                        fragment.parentFragmentManager,
                        bundle,
                        ConfirmationCallback(fragment, 0),
                    )
                }
            }
            5 -> {
                // The message received here becomes the alert text, and
                // PasswordClickListener(fragment, 5) is the listener given to the alert.
                val fragment = target as ChangePasswordFragment
                AppUtils2.dismissProgressDialog()
                val activity = fragment.activity
                // When the fragment has no activity, no alert is shown, although the progress
                // dialog has already been dismissed.
                if (activity != null) {
                    DialogHelper.showAlert(
                        dialogHelper,
                        message,
                        activity,
                        null,
                        false,
                        null,
                        PasswordClickListener(fragment, 5),
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        524252,
                    )
                }
            }
            6 -> {
                val fragment = target as PhoneNumberDialogFragment
                AppUtils2.dismissProgressDialog()
                // The message is passed unchanged to the fragment's own alert method.
                fragment.showAlert(message)
            }
            8 -> {
                val fragment = target as SettingsFragment
                AppUtils2.dismissProgressDialog()
                // Both static fields are set before loadTimeZones(). A null settings value is stored as
                // an empty string.
                SettingsFragment.isUpdated = true
                SettingsFragment.updatedValue = fragment.settings?.value ?: ""
                fragment.loadTimeZones()
            }
            10 -> {
                val registerFragment = target as RegisterFragment
                AppUtils2.dismissProgressDialog()
                // requestType selects the flow. Type 1 submits the input value with the message
                // and then tracks Forgot Username. Type 2 tracks Forgot Password and then submits
                // the input value with the message. Type 3 tracks Problem Signing In and then
                // submits the message with an empty second value. Any other type submits and
                // tracks nothing.
                val requestType = registerFragment.requestType
                if (requestType != 1) {
                    if (requestType != 2) {
                        if (requestType == 3) {
                            registerFragment.trackSubmitEvent(
                                "Problem Signing In",
                                "Click_SubmitButton_SubmitProblemSigningInProcess",
                                "LOG_00_03_20",
                            )
                            // For type 3 the message goes in the first slot and the second slot is
                            // empty, which is the reverse of types 1 and 2.
                            RegisterFragment.submitRequest(registerFragment, message, "")
                        }
                    } else {
                        registerFragment.trackSubmitEvent(
                            "Forgot Password",
                            "Click_SubmitButton_SubmitForgotPasswordProcess",
                            "LOG_00_03_16",
                        )
                        val inputField = registerFragment.inputField
                        // A missing input field gives an empty string, so the request is still
                        // submitted, carrying the message as its second value.
                        val value = if (inputField != null) inputField.getValue() else ""
                        RegisterFragment.submitRequest(registerFragment, value, message)
                    }
                } else {
                    val inputField = registerFragment.inputField
                    val value = if (inputField != null) inputField.getValue() else ""
                    // For type 1 the request is submitted before the analytics event. Types 2 and
                    // 3 track first.
                    RegisterFragment.submitRequest(registerFragment, value, message)
                    registerFragment.trackSubmitEvent(
                        "Forgot Username",
                        "Click_SubmitButton_SubmitForgotUsernameProcess",
                        "LOG_00_03_12",
                    )
                }
            }
            11 -> {
                // AddressItem is an import alias for the same RegisterFragment class used by kind
                // 10. This branch repeats that flow step for step, so a change to one branch
                // normally has to be made in the other as well.
                val fragment = target as AddressItem
                AppUtils2.dismissProgressDialog()
                val requestType = fragment.requestType
                if (requestType != 1) {
                    if (requestType != 2) {
                        if (requestType == 3) {
                            fragment.trackSubmitEvent(
                                "Problem Signing In",
                                "Click_SubmitButton_SubmitProblemSigningInProcess",
                                "LOG_00_03_20",
                            )
                            AddressItem.submitRequest(fragment, message, "")
                        }
                    } else {
                        fragment.trackSubmitEvent(
                            "Forgot Password",
                            "Click_SubmitButton_SubmitForgotPasswordProcess",
                            "LOG_00_03_16",
                        )
                        val inputField = fragment.inputField
                        val value = if (inputField != null) inputField.getValue() else ""
                        AddressItem.submitRequest(fragment, value, message)
                    }
                } else {
                    val inputField = fragment.inputField
                    val value = if (inputField != null) inputField.getValue() else ""
                    AddressItem.submitRequest(fragment, value, message)
                    fragment.trackSubmitEvent(
                        "Forgot Username",
                        "Click_SubmitButton_SubmitForgotUsernameProcess",
                        "LOG_00_03_12",
                    )
                }
            }
            16 -> {
                val fragment = target as PaymentNavigator
                AppUtils2.dismissProgressDialog()
                val activity = fragment.activity
                if (activity != null) {
                    // The message becomes the alert text, with PaymentPlanHost(fragment, 3) as its
                    // listener. Nothing is shown when the fragment has no activity.
                    DialogHelper.showAlert(
                        dialogHelper,
                        message,
                        activity,
                        null,
                        false,
                        null,
                        PaymentPlanHost(fragment, 3),
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        524252,
                    )
                }
            }
            else -> {
                // From invoke, only kinds 15 and 17 arrive here. target must be a ContentFragment,
                // or the cast throws before the progress dialog is dismissed.
                val fragment = target as ContentFragment
                AppUtils2.dismissProgressDialog()
                val activity = fragment.activity
                if (activity != null) {
                    // The pattern is the same as kinds 5 and 16; only the listener differs, here
                    // ContentListener(fragment, 4).
                    DialogHelper.showAlert(
                        dialogHelper,
                        message,
                        activity,
                        null,
                        false,
                        null,
                        ContentListener(fragment, 4),
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        524252,
                    )
                }
            }
        }
    }

    /**
     * Implements Function1. The argument is cast according to kind, and any kind not listed falls
     * to the final else branch, which expects a Throwable argument and a function as target.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null selection is passed on to the listener unchanged.
                var selection = p1 as Long?
                if (selection != null) {
                    val zone = TimeZone.getDefault()
                    // Subtracts the default zone's offset at that instant, so a UTC-based picker
                    // value becomes the same wall-clock time in local time. For example, with a
                    // +5:30 zone the offset is 19,800,000 ms, so a selection of 86,400,000 becomes
                    // 66,600,000, which is 5.5 hours earlier.
                    selection = selection - zone.getOffset(selection)
                }
                (target as com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long>?)?.onPositiveButtonClick(selection)
                Unit
            }
            1 -> {
                val method = p1 as PaymentMethod
                val fragment = target as AutoPayFragment
                AppUtils2.dismissProgressDialog()
                // paymentMethod is assigned before refreshPaymentDetails() is called, so any read
                // of it during the refresh sees the new method.
                fragment.paymentMethod = method
                fragment.refreshPaymentDetails()
                val binding = fragment.binding
                // Switches the screen to the enrolled state. The container, the enrolled layout
                // and the direct-debit list are shown, and the no-auto-pay and not-eligible cards
                // are hidden.
                StringUtils.show(binding.container as CoordinatorLayout)
                StringUtils.show(binding.llAutoPayEnrolled as LinearLayout)
                StringUtils.hide((binding.llNoAutoPay as NoAutoPayBinding).root as CardView)
                StringUtils.hide((binding.llNotEligibleAutoPay as EBillingBinding).root)
                StringUtils.show(binding.rcvDirectDebitDetails as RecyclerView)
                Unit
            }
            2 -> {
                val fragment = target as AutoPayEnrollFragment
                AppUtils2.dismissProgressDialog()
                // If the fragment is detached, neither the success dialog nor the analytics event
                // happens, unlike kind 4, which tracks in either case.
                if (fragment.context != null) {
                    val messageDialogBuilder = MessageDialogBuilder()
                    messageDialogBuilder.hostActivity = fragment.getBaseActivity()
                    // The status label is the success string with an exclamation mark appended to
                    // it.
                    messageDialogBuilder.transactionStatusLabel =
                        ResourceStrings.getString(R.string.ML_Msg_Sucess) + "!"
                    messageDialogBuilder.message = ResourceStrings.getString(R.string.ml_auto_pay_enrolled_message)
                    val bundle = messageDialogBuilder.build()
                    val address = AddressStore.getServiceAddress()
                    // The detail text includes the auto-debit date taken from
                    // enrollmentDraft.payDate, alongside the service address's account number.
                    BaseFragment.trackUserBehavior(
                        fragment,
                        "Billing",
                        "Auto Payment",
                        "Click_Enroll_AutoPaySucessorDeclineScreen",
                        "BIL_01_02_20",
                        "Account Number: " + StringUtils.nullToEmpty(address?.accountNumber) +
                            "; Successfully enrolled in Auto Pay with Auto Debit date: " +
                            fragment.enrollmentDraft.payDate,
                        "Account enrolled in Auto Pay successfully",
                        null,
                        null,
                        192,
                    )
                    // Unlike kind 4, this dialog uses the child fragment manager, with
                    // FootprintCallbacks(fragment, 1) as its callback.
                    MessageDialog.show(
                        fragment.childFragmentManager,
                        bundle,
                        FootprintCallbacks(fragment, 1),
                    )
                }
                Unit
            }
            3 -> {
                val accountData = p1 as AccountData
                val fragment = target as PreLoginPaymentStepOneFragment
                AppUtils2.dismissProgressDialog()
                // The loaded account is stored both as paymentModel and, when payBillData exists,
                // as its selectedAccount. The checks below read from both places.
                fragment.paymentModel = accountData
                val billDetailsHelper = fragment.payBillData
                if (billDetailsHelper != null) {
                    billDetailsHelper.selectedAccount = accountData
                }
                // A status of "0" marks the account lookup as failed. The check reads
                // selectedAccount, which was just set to the incoming account.
                val isFailed = StringUtils.nullToEmpty(billDetailsHelper?.selectedAccount?.status) == "0"
                val dialogHelper = ProgressDialogHolder
                // The checks run in order and only the first match acts: a failed status, then an
                // empty account number, then paymentStatus 0, then an overdue flag, and finally
                // plain navigation.
                if (isFailed) {
                    val statusMessage =
                        StringUtils.nullToEmpty(fragment.payBillData?.selectedAccount?.message)
                    DialogHelper.showAlert(
                        dialogHelper,
                        statusMessage,
                        fragment.requireActivity(),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        524284,
                    )
                } else if (StringUtils.isEmptyValue(StringUtils.nullToEmpty(fragment.paymentModel?.accountNumber))) {
                    // The account number field is cleared before the invalid-account alert is
                    // shown.
                    fragment.accountNumberInput?.setTextInternal("")
                    val invalidMessage = ResourceStrings.getString(R.string.ML_InvalidAccount)
                    DialogHelper.showAlert(
                        dialogHelper,
                        invalidMessage,
                        fragment.requireActivity(),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        524284,
                    )
                } else if (fragment.paymentModel?.paymentStatus == 0) {
                    // When paymentStatus is 0, the account number and amount typed by the user are
                    // copied into the selected account before moving to the next step.
                    val selectedAccount = fragment.payBillData?.selectedAccount
                    if (selectedAccount != null) {
                        selectedAccount.accountNumber =
                            StringUtils.nullToEmpty(fragment.accountNumberInput?.getValue())
                    }
                    val selectedAccount2 = fragment.payBillData?.selectedAccount
                    if (selectedAccount2 != null) {
                        // 0.0 is the default handed to the parser when the amount text cannot be
                        // read.
                        selectedAccount2.paymentAmount = StringUtils.toDoubleOrDefault(fragment.amountField?.getValue(), 0.0)
                    }
                    // If navigator is null, the screen stays where it is.
                    fragment.navigator?.onNext()
                } else if (fragment.payBillData?.selectedAccount?.isOverDue == "true") {
                    // isOverDue is compared as a string, so only the exact text "true" shows the
                    // overdue warning.
                    val overDueMessage = ResourceStrings.getString(R.string.ML_OverDuePayment)
                    val activity = fragment.requireActivity()
                    val continueLabel = ResourceStrings.getString(R.string.ML_Continue)
                    val cancelLabel = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel)
                    // Two-button alert: Continue uses PaymentButtonClickListener(fragment, 3) and
                    // Cancel uses PaymentButtonClickListener(fragment, 4).
                    DialogHelper.showAlert(
                        dialogHelper,
                        overDueMessage,
                        activity,
                        null,
                        false,
                        continueLabel,
                        PaymentButtonClickListener(fragment, 3),
                        null,
                        null,
                        cancelLabel,
                        PaymentButtonClickListener(fragment, 4),
                        0,
                        0,
                        0,
                        0,
                        0,
                        523468,
                    )
                } else {
                    fragment.navigator?.onNext()
                }
                Unit
            }
            4, 5, 6 -> {
                handleText(p1 as String)
                Unit
            }
            7 -> {
                // A null report only dismisses the progress dialog, and nothing on the screen is
                // built.
                val energyReportData = p1 as EnergyReportData?
                AppUtils2.dismissProgressDialog()
                val fragment = target as EfficiencyRankFragment
                if (energyReportData != null) {
                    // Takes the rank of the last entry in energyRankList and shows it with a "#"
                    // prefix. A rank of "12" shows as "#12", and a null rank shows as "#" alone.
                    val resultOneList = energyReportData.energyRankList
                    if (resultOneList != null && resultOneList.size > 0) {
                        val label = fragment.getString(R.string.ML_Budget_My_Lbl_Rank_Last_month)
                        val rank = energyReportData.energyRankList?.let { it[it.size - 1] }?.rankNo ?: ""
                        fragment.rankItems.add(ParsedValue(label, "#$rank"))
                    }
                    val resultTwoList = energyReportData.energyMonthList
                    if (resultTwoList != null && resultTwoList.size > 0) {
                        // The month label is built only when the month list has entries, but its
                        // month and year come from the first entry of the rank list.
                        val textView: TextView = fragment.binding!!.tvRankMonth as SCMTextView
                        val period: String = try {
                            val calendar = Calendar.getInstance()
                            // Calendar months start at zero, so the month value is reduced by one:
                            // a month of "3" is stored as 2.
                            calendar.set(
                                Calendar.MONTH,
                                StringUtils.toIntOrDefault(0, energyReportData.energyRankList?.firstOrNull()?.month) - 1,
                            )
                            calendar.set(
                                Calendar.YEAR,
                                StringUtils.toIntOrDefault(0, energyReportData.energyRankList?.firstOrNull()?.year),
                            )
                            DateFormatter.format("MMMM yyyy", calendar.time)
                        } catch (e: Exception) {
                            // If building or formatting the date throws, the label falls back to
                            // the monthYear of the last month entry.
                            StringUtils.nullToEmpty(energyReportData.energyMonthList?.lastOrNull()?.monthYear.toString())
                        }
                        textView.text = period
                        val label = fragment.getString(R.string.ML_total_neighbour)
                        // Total neighbours is the totalHomes value of the last month entry, or an
                        // empty string when that value is null.
                        val totalNeighbours =
                            energyReportData.energyMonthList?.let { it[it.size - 1] }?.totalHomes ?: ""
                        fragment.rankItems.add(ParsedValue(label, totalNeighbours))
                    }
                    val rankList = energyReportData.energyRankList
                    // At least two entries are needed to compare the last two ranks. A rank that is
                    // empty or not an integer is read as null.
                    if (rankList != null && rankList.size >= 2) {
                        val currentRank =
                            energyReportData.energyRankList?.let { it[it.size - 1] }?.rankNo?.let { it.toIntOrNull() }
                        val previousRank =
                            energyReportData.energyRankList?.let { it[it.size - 2] }?.rankNo?.let { it.toIntOrNull() }
                        // A lower number means a better rank. With ranks "3" and then "5", the
                        // current 3 is below the previous 5, so the rank counts as improved. With
                        // "5" and an unreadable previous rank, 5 < 0 is false and 5 == null is
                        // false, so it counts as declined. When both are null, 0 < 0 is false and
                        // null == null is true, so it counts as constant.
                        if ((currentRank ?: 0) < (previousRank ?: 0)) {
                            fragment.rankItems.add(
                                ParsedValue(
                                    fragment.getString(R.string.ML_Budget_My_Lbl_Rank),
                                    fragment.getString(R.string.ML_Budget_My_Lbl_Rank_Improve),
                                ),
                            )
                        } else if (currentRank == previousRank) {
                            fragment.rankItems.add(
                                ParsedValue(
                                    fragment.getString(R.string.ML_Budget_My_Lbl_Rank),
                                    fragment.getString(R.string.ML_EfficiencyRank_Lbl_ConstRank),
                                ),
                            )
                        } else {
                            fragment.rankItems.add(
                                ParsedValue(
                                    fragment.getString(R.string.ML_Budget_My_Lbl_Rank),
                                    fragment.getString(R.string.ML_Budget_My_Lbl_Rank_Decline),
                                ),
                            )
                        }
                    }
                    // The horizontal list is set up only when at least one rank item was collected
                    // above.
                    if (fragment.rankItems.size > 0) {
                        val recyclerView = fragment.binding!!.rcvRankDetails as RecyclerView
                        recyclerView.layoutManager =
                            LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
                        val recyclerView1 = fragment.binding!!.rcvRankDetails as RecyclerView
                        recyclerView1.adapter = HintAdapter(fragment.rankItems, 1)
                    }
                    // A null month list is treated as empty, which skips the bar chart, its labels
                    // and the legend.
                    val neighbourList = energyReportData.energyMonthList ?: ArrayList()
                    if (neighbourList.size > 0) {
                        val barDataList = fragment.getBarDataList(neighbourList)
                        val consumptionGroup = ConsumptionGroup(barDataList)
                        // formatting is switched off on the consumption group before it feeds both
                        // the value formatter and the bar set.
                        consumptionGroup.formatting = false
                        (fragment.binding!!.montlhyneighborRankBarchart as CombinedChart)
                            .q(150.0f, 20.0f, UiUtils.dpToPx(40))
                        val barData = d4.a_2()
                        barData.l(AppUtils.getTextColor(fragment.requireActivity()))
                        val valueFormatter = ChartValueFormatter(consumptionGroup, 1)
                        val barChartStyle = fragment.neighbourChartStyle
                        // The bar set uses the fragment's neighbourChartStyle and shares
                        // valueFormatter with the axes set up below. Its values are not drawn on
                        // the bars.
                        val barDataSet = ChartValueFormatterBase(consumptionGroup, barChartStyle)
                        barDataSet.valueFormatter = valueFormatter
                        barDataSet.drawValues = false
                        barDataSet.axisDependency = 1
                        barDataSet.highlightColor = -65536
                        ChartFontUtils.getRegularTypeface()
                        barDataSet.barWidth = 0.5f
                        // The bar set is added to barData before barData is handed to
                        // combinedData, and combinedData becomes the chart data.
                        barDataSet.addTo(barData)
                        val combinedData = d4.j_2()
                        combinedData.o(barData)
                        val barChart = fragment.binding!!.montlhyneighborRankBarchart as CombinedChart
                        // AxisFormatter wraps the bar chart. Every setting is assigned to it
                        // before render() at the end of this block.
                        val axisFormatter = AxisFormatter(barChart)
                        axisFormatter.enableScaling(true, false)
                        axisFormatter.setGridEnabled(true, true, false)
                        axisFormatter.dragEnabled = true
                        axisFormatter.pinchZoomEnabled = true
                        axisFormatter.legendEnabled = false
                        axisFormatter.chartData = combinedData
                        // The same formatter instance serves both axes. Its enabled flag is set to
                        // false after it becomes the x formatter and before it becomes the y
                        // formatter.
                        axisFormatter.xFormatter = valueFormatter
                        valueFormatter.enabled = false
                        axisFormatter.yFormatter = valueFormatter
                        axisFormatter.xAxisTextColor =
                            AppUtils.getAttrColor(fragment.requireActivity(), R.attr.scmTilTextColor)
                        axisFormatter.xAxisTypeface = ChartFontUtils.getRegularTypeface()
                        axisFormatter.yAxisTextColor =
                            AppUtils.getAttrColor(fragment.requireActivity(), R.attr.scmTilTextColor)
                        axisFormatter.yAxisTypeface = ChartFontUtils.getRegularTypeface()
                        axisFormatter.valueTextColor =
                            AppUtils.getAttrColor(fragment.requireActivity(), R.attr.scmTilTextColor)
                        axisFormatter.valueTypeface = ChartFontUtils.getBoldTypeface()
                        axisFormatter.valueTextSize = 12.0f
                        axisFormatter.xAxisSpaceMax = 1.15f
                        val easing = z3.d_2.b
                        axisFormatter.animationDuration = 1500
                        axisFormatter.easing = easing
                        val markerChart = fragment.binding!!.montlhyneighborRankBarchart as CombinedChart
                        val requireContext = fragment.requireContext()
                        // Tapping a bar shows a marker built from
                        // layout_saving_comparison_marker_view, bound through
                        // GraphTooltipBinder(1).
                        axisFormatter.markerView = EfficiencyMarkerView(
                            requireContext,
                            R.layout.layout_saving_comparison_marker_view,
                            markerChart,
                            GraphTooltipBinder(1),
                        )
                        axisFormatter.render()
                        // Builds the chart's accessibility text from the same bar list. Each item
                        // adds its label, a space, its value as a float, the dollars string and a
                        // space, so a value of 120 is read as "120.0" followed by the dollars
                        // string.
                        val prefix = fragment.getString(R.string.ML_Values_on_graph_are)
                        val goalItems = fragment.getBarDataList(neighbourList)
                        val builder = StringBuilder()
                        if (goalItems.size != 0) {
                            for (item in goalItems) {
                                val goal = item as DoubleValueItem
                                builder.append(goal.label)
                                builder.append(" ")
                                builder.append(goal.value.toFloat())
                                builder.append(fragment.getString(R.string.ML_Dollars))
                                builder.append(" ")
                            }
                        }
                        (fragment.binding!!.montlhyneighborRankBarchart as CombinedChart).contentDescription =
                            prefix + builder
                        (fragment.binding!!.tvSquareFeet as SCMTextView).text =
                            "${neighbourList[0].areaDefined} " +
                            fragment.getString(R.string.ML_ENERGY_EFFICIENCY_Lbl_SquareFeet)
                        (fragment.binding!!.tvSimilarHomes as SCMTextView).text =
                            "${neighbourList[0].totalHomes} " +
                            fragment.getString(R.string.ML_ENERGY_EFFICIENCY_Lbl_SimiarHomes)
                        // The two legend entries, efficient and less efficient, are each added
                        // only while the fragment still has an activity.
                        val activity = fragment.activity
                        if (activity != null) {
                            fragment.addLegendItem(
                                ContextCompat.getColor(activity, R.color.icon_color_green),
                                fragment.getString(R.string.ML_Budget_My_Lbl_Effecient),
                            )
                        }
                        val activity1 = fragment.activity
                        if (activity1 != null) {
                            fragment.addLegendItem(
                                ContextCompat.getColor(activity1, R.color.efficiency_low),
                                fragment.getString(R.string.ML_Budget_My_Lbl_Less_Efficient),
                            )
                        }
                    }
                    // Collects every rank that is not an empty string for the y-axis maximum. A
                    // null rank is not equal to "", so it is passed to the parser with 0.0 as the
                    // default. For ranks "4", "" and "7", the list becomes [4.0, 7.0].
                    val rankValues = ArrayList<Double>()
                    val numberOfItems = energyReportData.energyRankList?.size ?: 0
                    for (i in 0 until numberOfItems) {
                        val rank = energyReportData.energyRankList?.get(i)?.rankNo
                        if (rank != "") {
                            val rankText = energyReportData.energyRankList?.get(i)?.rankNo
                            rankValues.add(StringUtils.toDoubleOrDefault(rankText, 0.0))
                        }
                    }
                    // Collections.max throws NoSuchElementException on an empty collection, so an
                    // empty list gives a maximum of 0.0 instead. For [4.0, 7.0] the maximum is
                    // 7.0.
                    val maxRank: Double = if (rankValues.isEmpty()) 0.0 else Collections.max(rankValues)
                    StringUtils.show(fragment.binding!!.lblMoreEfficient as SCMTextView)
                    StringUtils.show(fragment.binding!!.lblLessEfficient as SCMTextView)
                    // The line chart is built from the whole rank list, through the same helper
                    // that later supplies its accessibility text.
                    val rankDataList = EfficiencyRankFragment.getUserRankDataList(energyReportData.energyRankList)
                    val userRankSeries = UserRankSeries(rankDataList)
                    (fragment.binding!!.yearlyrankLinechart as CombinedChart).q(70.0f, 0.0f, UiUtils.dpToPx(40))
                    val lineData = d4.m_2()
                    val lineChartStyle = fragment.yearlyChartStyle
                    val lineDataSet = LineDataSetBuilder(userRankSeries, lineChartStyle)
                    lineDataSet.axisDependency = 1
                    // The area under the line is filled with the efficieny_rank_gradient drawable.
                    // Without an activity the drawable is null.
                    lineDataSet.drawFilled = true
                    lineDataSet.drawCircles = true
                    val activity = fragment.activity
                    val drawable: Drawable? = if (activity != null) {
                        ContextCompat.getDrawable(activity, R.drawable.efficieny_rank_gradient)
                    } else {
                        null
                    }
                    lineDataSet.addTo(lineData, true, drawable)
                    val combinedData = d4.j_2()
                    combinedData.j = lineData
                    combinedData.k()
                    val labelFormatter = ChartLabelFormatter(userRankSeries)
                    // Unlike the bar chart, the line chart is configured and rendered only while
                    // the fragment still has an activity.
                    if (fragment.activity != null) {
                        val lineChart = fragment.binding!!.yearlyrankLinechart as CombinedChart
                        val axisFormatter = AxisFormatter(lineChart)
                        axisFormatter.enableScaling(true, false)
                        axisFormatter.setGridEnabled(true, true, false)
                        axisFormatter.dragEnabled = true
                        axisFormatter.pinchZoomEnabled = true
                        axisFormatter.legendEnabled = false
                        axisFormatter.chartData = combinedData
                        axisFormatter.xFormatter = labelFormatter
                        labelFormatter.enabled = false
                        axisFormatter.yFormatter = labelFormatter
                        axisFormatter.xAxisTextColor =
                            AppUtils.getAttrColor(fragment.requireActivity(), R.attr.scmTilTextColor)
                        axisFormatter.xAxisTypeface = ChartFontUtils.getRegularTypeface()
                        axisFormatter.yAxisTextColor =
                            AppUtils.getAttrColor(fragment.requireActivity(), R.attr.scmTilTextColor)
                        axisFormatter.yAxisTypeface = ChartFontUtils.getRegularTypeface()
                        // The y-axis runs from 0 up to the largest rank, so ranks 4 and 7 give an
                        // axis from 0 to 7.
                        val yAxisMaximum = (maxRank * 1.0).toFloat()
                        axisFormatter.yAxisMinimum = 0.0f
                        axisFormatter.yAxisMaximum = yAxisMaximum
                        axisFormatter.valueTextColor =
                            AppUtils.getAttrColor(fragment.requireActivity(), R.attr.scmTilTextColor)
                        axisFormatter.valueTypeface = ChartFontUtils.getBoldTypeface()
                        axisFormatter.valueTextSize = 12.0f
                        axisFormatter.xAxisSpaceMax = 1.15f
                        // Extra bottom and y offsets are set only for this line chart, not for the
                        // bar chart above.
                        axisFormatter.bottomOffset = 4.0f
                        axisFormatter.yOffset = 4.0f
                        val easing = z3.d_2.b
                        axisFormatter.animationDuration = 1500
                        axisFormatter.easing = easing
                        val markerChart = fragment.binding!!.yearlyrankLinechart as CombinedChart
                        val requireContext = fragment.requireContext()
                        axisFormatter.markerView = EfficiencyMarkerView(
                            requireContext,
                            R.layout.layout_saving_comparison_marker_view,
                            markerChart,
                            GraphTooltipBinder(1),
                        )
                        axisFormatter.render()
                        // Accessibility text for the line chart. Each item adds its month label, a
                        // space, the year label without its first two characters, a space, the
                        // rank-number string and the rank, with no separator between items. A
                        // four-character year label keeps its last two characters.
                        val prefix = fragment.getString(R.string.ML_Values_on_graph_are)
                        val rankItems = EfficiencyRankFragment.getUserRankDataList(energyReportData.energyRankList)
                        val builder = StringBuilder()
                        if (rankItems.size != 0) {
                            for (item in rankItems) {
                                val rankData = item as UserRankBarData
                                // The rank is read as a float and then converted with toInt(),
                                // which drops the fraction, so 7.9 becomes 7.
                                val rankValue = StringUtils.toFloatValue(rankData.rankValue)
                                builder.append(rankData.monthLabel)
                                builder.append(" ")
                                builder.append(rankData.yearLabel.substring(2))
                                builder.append(" ")
                                builder.append(fragment.getString(R.string.ML_Rank_Number))
                                builder.append(rankValue.toInt())
                            }
                        }
                        (fragment.binding!!.yearlyrankLinechart as CombinedChart).contentDescription =
                            prefix + builder
                    }
                }
                Unit
            }
            8 -> {
                handleText(p1 as String)
                Unit
            }
            // Kind 9 only dismisses the progress dialog and ignores its argument.
            9 -> {
                AppUtils2.dismissProgressDialog()
                Unit
            }
            10, 11 -> {
                handleText(p1 as String)
                Unit
            }
            12 -> {
                val valueCallback = p1 as ValueCallback
                AppUtils2.dismissProgressDialog()
                // Only a non-empty status other than "2" (compared ignoring case) ends the
                // session. In that case the dialog is dismissed and login restarts. A status of
                // "2" or an empty status leaves the dialog open.
                if (StringUtils.hasValue(valueCallback.status) &&
                    !valueCallback.status.equals("2", ignoreCase = true)
                ) {
                    val sessionDialog = target as SessionDialog
                    sessionDialog.dismiss()
                    val sessionHandler = sessionDialog.sessionHandler
                    // If the dialog has no sessionHandler, the dialog is still dismissed but login
                    // is not restarted.
                    if (sessionHandler != null) {
                        LoginActivity.restartLogin(sessionHandler.activity)
                    }
                }
                Unit
            }
            // Kind 13, like kind 9, only dismisses the progress dialog.
            13 -> {
                AppUtils2.dismissProgressDialog()
                Unit
            }
            14 -> {
                val trackDetailResponseNew = p1 as TrackDetailResponseNew?
                val fragment = target as TrackRequestDetailFragment
                AppUtils2.dismissProgressDialog()
                // The detail view is filled only when the status is 1 and the data list has
                // exactly one entry. In every other case, only the progress dialog is dismissed.
                if (trackDetailResponseNew != null && trackDetailResponseNew.status == 1) {
                    fragment.trackDetailResponse = trackDetailResponseNew
                    if (trackDetailResponseNew.data != null) {
                        if (fragment.trackDetailResponse.data.size == 1) {
                            val detail: TrackResponseDetailNew = fragment.trackDetailResponse.data[0]
                            val binding = fragment.binding!!
                            StringUtils.show(binding.tvTopicHead as SCMTextView)
                            val tvSubjectHead = binding.tvSubjectHead
                            StringUtils.hide(tvSubjectHead)
                            StringUtils.show(binding.llServiceStatus as LinearLayout)
                            StringUtils.show(binding.llTrackRequestDetail as RelativeLayout)
                            val tvStatus: TextView = binding.tvStatus as SCMTextView
                            // Null text fields in the detail are shown as empty strings.
                            tvStatus.text = detail.status ?: ""
                            val tvTopic: TextView = binding.tvTopic
                            tvTopic.text = detail.topic ?: ""
                            val description = detail.description ?: ""
                            val createdDate = detail.createdDate
                            val tvDate: TextView = binding.tvDate as SCMTextView
                            // The created date is passed to reformatDate with its input pattern
                            // "yyyy-MM-dd'T'HH:mm:ss" and the output pattern "yyyy-MM-dd
                            // HH:mm:ss".
                            tvDate.text = reformatDate(
                                createdDate,
                                "yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd HH:mm:ss",
                                false,
                            )
                            StringUtils.hide(tvSubjectHead)
                            StringUtils.hide(binding.tvSubject as SCMTextView)
                            val tvDescription: TextView = binding.tvDescription as SCMTextView
                            tvDescription.text = description
                            StringUtils.show(binding.tvDescriptionHead as SCMTextView)
                            StringUtils.show(tvDescription)
                            (binding.tvComments as SCMTextView).text = detail.comments ?: ""
                        }
                    }
                }
                Unit
            }
            15, 16, 17 -> {
                handleText(p1 as String)
                Unit
            }
            // Formats one element for a collection's string form. When the element is the
            // collection itself, the text "(this Collection)" replaces it, which stops endless
            // recursion through toString.
            18 -> if (p1 === target) "(this Collection)" else p1.toString()
            19 -> {
                // Formats one map entry as key=value. A key or value that is the map itself is
                // written as "(this Map)" to avoid recursing into the map's own toString.
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                StringBuilder()
                    .append(if (key === target) "(this Map)" else key.toString())
                    .append('=')
                    .append(if (value === target) "(this Map)" else value.toString())
                    .toString()
            }
            // Returns whether the target array contains the argument, as a Boolean.
            21 -> (target as Array<*>).contains(p1)
            // Returns whether the target list contains the argument, as a Boolean.
            22 -> (target as List<Any?>).contains(p1)
            23 -> {
                (p1 as Number).toInt()
                throw NullPointerException()
            }
            // Appends the argument to the target string: a target "ab" with an argument "cd"
            // returns "abcd".
            24 -> {
                val line = p1 as String
                (target as String) + line
            }
            // The range is inclusive at both ends, so 1..3 on "abcdef" returns "bcd".
            25 -> {
                val range = p1 as IntRange
                (target as CharSequence).substring(range)
            }
            else -> {
                // The final else branch handles any unlisted kind. target is a function that
                // builds a copy of the given Throwable.
                val cause = p1 as Throwable
                @Suppress("UNCHECKED_CAST")
                val copyFactory = target as (Throwable) -> Throwable
                // The copy is kept only if it carries the original message.
                runCatching {
                    // runCatching turns any exception thrown by the factory, or by reading the
                    // messages, into a null result.
                    val copy = copyFactory(cause)
                    // With a cause of IllegalStateException("boom"), a copy whose message is
                    // "boom" is kept. A copy whose message equals the cause's toString,
                    // "java.lang.IllegalStateException: boom", is also kept. A copy whose message
                    // is "other" gives null.
                    if (cause.message != copy.message && copy.message != cause.toString()) null else copy
                }.getOrNull()
            }
        }
    }
}
