/*
 * Renders one bill-breakdown row in a RecyclerView. isForViewType claims BillBreakdownItem rows,
 * onCreateViewHolder inflates the cell into a RemoteViewsHolder, and onBindViewHolder fills its
 * binding. Binding splits on UserSession.isGuestUser(): guests read labels, dates and amounts from
 * rechargeData, while other users read the billing period and the utility map of billHistoryData.
 * Non-guest amounts come from lists under the map keys BillDetails, Power, Water, Gas and
 * SolidWaste; values are looked up by string key and parsed with a 0.0 fallback. Clicks on the PDF
 * and payment-extension texts go to the BillingActionHandler given at construction.
 */
package app.ui.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingActionHandler
import app.callbacks.AppUtils
import app.callbacks.formatNowInIst
import app.callbacks.reformatDateLocal
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.callbacks.hide
import app.callbacks.show
import com.pelnelio.intellismart.dgvcl.R
import zb.AdapterDelegate
import app.features.FeatureFlags
import localization.ResourceStrings
import java.util.ArrayList
import java.util.Locale

/**
 * callBack is held for the delegate's lifetime and is captured by the click listeners set in every
 * bind.
 */
internal class BillBreakdownAdapterDelegate(private val callBack: BillingActionHandler) : AdapterDelegate() {

    /**
     * Built on first use and then handed to every holder this delegate creates, so all rows share
     * one instance.
     */
    private val cellProvider by lazy { ByteArrayHolder() }

    override fun isForViewType(
        position: Int,
        items: ArrayList<*>
    ): Boolean {
        // Only rows holding a BillBreakdownItem are claimed.
        return items[position] is BillBreakdownItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself, but the
        // parent is still passed so the cell's layout params resolve against it.
        return RemoteViewsHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.bill_breakdown_cell_item,
                parent, false
            ), cellProvider
        )
    }

    override fun onBindViewHolder(
        items: ArrayList<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Only RemoteViewsHolder is created by this delegate, so the cast holds for rows it
        // claims. Payloads are ignored, so every bind is a full rebind.
        holder as RemoteViewsHolder
        val data = items[position] as BillBreakdownItem
        val actions = callBack

        // bindItemView is called on each bind, before any view of the binding is read.
        holder.remoteViewsHolder.bindItemView(holder.itemView)
        with(holder.remoteViewsHolder.binding){
            // Both branches set the same labels. Guests also get txtPaymentExtension hidden here;
            // for other users its visibility is decided later from the utility map, the feature
            // flag and the role.
            val isGuest = UserSession.isGuestUser()
            if (isGuest) {
                tvDueDate.setText(ResourceStrings.getString(R.string.ML_BillHistory_BillDate))
                tvScheduleNote.setText(ResourceStrings.getString(R.string.ML_bl_summary))
                tvDueDate.show()
                tvBillDateValue1.show()
                tvUnitsAndConsumption.setText(
                    ResourceStrings.getString(R.string.ML_UnitsCons) + " (" + ResourceStrings.getString(
                        R.string.ML_DASHBOARD_Anchor_KWH
                    ) + ")"
                )
                tvTotalBillText.setText(ResourceStrings.getString(R.string.ML_TotalBill_Amount))
                tvInstaller.setText(ResourceStrings.getString(R.string.ML_CONFIRM_BILL_Lbl_BillingPeriod))

                tvDueDate2.setText(ResourceStrings.getString(R.string.ML_TotalRecharge_Amount))
                // The [DATE] placeholder is filled from rechargeData.customerCode, read as
                // yyyy-MM-dd and printed as dd MMMM, yyyy.
                tvScheduleNote2.text = ResourceStrings.getString(R.string.ML_After_adjustment)
                    .replace(
                        "[DATE]", reformatDateLocal(
                            data.rechargeData?.customerCode.safeString(),
                            "yyyy-MM-dd",
                            "dd MMMM, yyyy"
                        )
                    )

                tvTotalBalanceText.setText(ResourceStrings.getString(R.string.ML_TotalBalance))
                txtPaymentExtension.hide()
                llLatePaymentCharges.hide()
                llTotalAmountDue.show()
            } else {
                llLatePaymentCharges.hide()
                tvDueDate.setText(ResourceStrings.getString(R.string.ML_BillHistory_BillDate))
                tvDueDate.show()
                tvBillDateValue1.show()
                tvScheduleNote.setText(ResourceStrings.getString(R.string.ML_bl_summary))
                tvInstaller.setText(ResourceStrings.getString(R.string.ML_CONFIRM_BILL_Lbl_BillingPeriod))
                tvUnitsAndConsumption.setText(
                    ResourceStrings.getString(R.string.ML_UnitsCons) + " (" + ResourceStrings.getString(
                        R.string.ML_DASHBOARD_Anchor_KWH
                    ) + ")"
                )
                tvTotalBillText.setText(ResourceStrings.getString(R.string.ML_TotalBill_Amount))
                tvDueDate2.setText(ResourceStrings.getString(R.string.ML_TotalRecharge_Amount))
                tvScheduleNote2.text = ResourceStrings.getString(R.string.ML_After_adjustment)
                    .replace(
                        "[DATE]", reformatDateLocal(
                            data.rechargeData?.customerCode.safeString(),
                            "yyyy-MM-dd",
                            "dd MMMM, yyyy"
                        )
                    )
                tvTotalBalanceText.setText(ResourceStrings.getString(R.string.ML_TotalBalance))
                llTotalAmountDue.show()
            }
            // Guests see txtNoBillData in place of the main container when customerName is empty.
            if (UserSession.isGuestUser()) {
                val planName = data.rechargeData?.customerName.safeString()
                if (planName.isNullOrEmpty()) {
                    txtNoBillData.show()
                    layMainContainerView.hide()
                } else {
                    txtNoBillData.hide()
                    layMainContainerView.show()
                }

                val customerName = data.rechargeData?.customerName.safeString()
                // customerName carries the period as two dates joined by "to". With limit 2,
                // everything after the first "to" lands in the second piece, and both pieces are
                // parsed as MM/dd/yyyy.
                val dueDate: List<String> = customerName.split("to", limit = 2)
                var fromDate = ""
                var toDate = ""
                if (dueDate.isNotEmpty()) {
                    fromDate = reformatDateLocal(dueDate[0], "MM/dd/yyyy", "dd MMMM, yyyy")
                    if (dueDate.size > 1) {
                        toDate = reformatDateLocal(dueDate[1], "MM/dd/yyyy", "dd MMMM, yyyy")
                    }
                }
                // The lowercase "to" label appears only when a second date was produced. Otherwise
                // the label and toDate are empty and the text is fromDate followed by two spaces.
                val toLabel = if (StringUtils.isNotEmpty(toDate)) ResourceStrings.getString(R.string.Usage_Lbl_To).lowercase(
                    Locale.ROOT) else ""
                tvDueDateValue.setText("$fromDate $toLabel $toDate")


                val bpNumber = data.rechargeData?.customerCode.safeString()
                // For guests the bill date also comes from customerCode, the same value used in
                // the adjustment note above.
                val billDateFormatted = reformatDateLocal(bpNumber, "yyyy-MM-dd", "dd MMMM, yyyy")
                tvBillDateValue1.setText(billDateFormatted)

            } else {
                // Non-guests decide the empty state from the billing period string of
                // billHistoryData.
                val accountNumber = data.billHistoryData.getBillPeriod().safeString()
                if (accountNumber.isNullOrEmpty()) {
                    txtNoBillData.show()
                    layMainContainerView.hide()
                } else {
                    txtNoBillData.hide()
                    layMainContainerView.show()
                }

                val billDate = data.billHistoryData.getBillPeriod().safeString()
                // This is the same split as the guest path, but the pieces are parsed as
                // dd-MMM-yy. A period without "to" sets only fromDate.
                val dates = billDate.split("to", limit = 2)
                var fromDate = ""
                var toDate = ""
                if (dates.isNotEmpty()) {
                    fromDate = reformatDateLocal(dates[0], "dd-MMM-yy", "dd MMMM, yyyy")
                    if (dates.size > 1) {
                        toDate = reformatDateLocal(dates[1], "dd-MMM-yy", "dd MMMM, yyyy")
                    }
                }
                val toLabel = if (StringUtils.isNotEmpty(toDate)) ResourceStrings.getString(R.string.Usage_Lbl_To).lowercase(
                    Locale.ROOT) else ""
                tvDueDateValue.setText("$fromDate $toLabel $toDate")
                // The payment-extension text is the currency symbol, a space, then the localized
                // message.
                txtPaymentExtension.text =
                    AppUtils.currencyFormat + " " + ResourceStrings.getString(R.string.ML_Msg_Payment_Extension)
                txtViewPDF.underlineText()
                txtPaymentExtension.underlineText()
                // Only a non-null billing-to value is reformatted from dd-MMM-yy; otherwise the
                // bill date text is set to null.
                tvBillDateValue1.text = data.billHistoryData.getsBillingTo()
                    .takeIf { data.billHistoryData != null && it != null }
                    ?.let { billingToRaw ->
                        reformatDateLocal(billingToRaw, "dd-MMM-yy", "dd MMMM, yyyy")
                    }
            }
            // This counts the utility entries. Guests always take the first branch and read
            // amounts from rechargeData; non-guests with an empty map have the amount fields cleared.
            val billData = data.billHistoryData.getUtilityBillMap().size

            if (billData == 0 || UserSession.isGuestUser()) {
                if (UserSession.isGuestUser()) {
                    // Each guest amount is taken from a rechargeData string and parsed to a
                    // double, falling back to 0.0 when it is missing or unparseable, then
                    // formatted with two as the precision argument.
                    tvDueDateAmount.text = StringUtils.formatDecimal(
                        2,
                        StringUtils.toDoubleOrDefault(data.rechargeData?.planName.safeString(), 0.0)
                    )
                    tvTotalRechargeAmount.setText(
                        UiUtils.formatAmount(2, data.rechargeData?.thirdValue.toDoubleOrZero())
                    )
                    tvUnitsAndConsumptionAmount.setText(
                        UiUtils.formatAmount(2, data.rechargeData?.secondValue.toDoubleOrZero())
                    )
                    tvFirstValue.text = UiUtils.formatAmount(2, data.rechargeData?.firstValue.toDoubleOrZero())

                } else {
                    // Every amount view is cleared because holders are recycled. Without this, a
                    // row with an empty map would keep the figures of the row bound before it.
                    tvDueDateAmount.text = ""
                    tvTotalRechargeAmount.text = ""
                    tvUnitsAndConsumptionAmount.text = ""
                    tvFirstValue.text = ""
                    tvDueDateAmount2.text = ""
                    tvPower.text = ""
                    tvWater.text = ""
                    tvGas.text = ""
                    tvSolidWaste.text = ""
                    txtPaymentExtension.hide()
                }
            } else {
                val currency = AppUtils.currencyFormat

                // BillDetails holds the keyed totals read below (20, 19, 21, 24, 25).
                val billDetailsMap = data.billHistoryData.getUtilityBillMap()["BillDetails"]

                val balTotal = billDetailsMap?.getM_lstBillingUtility()?.findAmountByKey("20")
                // totalBillAmount is used only in the debug logging further down.
                val totalBillAmount = currency + balTotal

                // A missing Power, Water or Gas entry defaults to "0.00", so the sum below still
                // parses.
                val consumingUnitId = data.billHistoryData.getUtilityBillMap()["Power"]?.getM_lstBillingUtility()?.findAmountByKey("6") ?: "0.00"
                val consumingUnitOf = data.billHistoryData.getUtilityBillMap()["Water"]?.getM_lstBillingUtility()?.findAmountByKey("9") ?: "0.00"
                val totalBillWasteAndOther = data.billHistoryData.getUtilityBillMap()["Gas"]?.getM_lstBillingUtility()?.findAmountByKey("12") ?: "0.00"
                // SolidWaste adds three keyed amounts, 14, 15 and 16, each falling back to 0.0
                // when absent or unparseable. It is 0.0 when the map has no SolidWaste entry.
                val totalBillAmountWaste = if (data.billHistoryData.getUtilityBillMap()["SolidWaste"] !== null){ StringUtils.toDoubleOrDefault((data.billHistoryData.getUtilityBillMap()["SolidWaste"]?.getM_lstBillingUtility() ?: ArrayList()).findAmountByKey("14"), 0.0) +
                        StringUtils.toDoubleOrDefault((data.billHistoryData.getUtilityBillMap()["SolidWaste"]?.getM_lstBillingUtility() ?: ArrayList()).findAmountByKey("15"), 0.0) +
                        StringUtils.toDoubleOrDefault((data.billHistoryData.getUtilityBillMap()["SolidWaste"]?.getM_lstBillingUtility() ?: ArrayList()).findAmountByKey("16"), 0.0)
                }
                else 0.0

                // For example, Power 100.50, Water 20, Gas 0.00 and SolidWaste 5 + 0 + 2.25 give
                // 127.75, which is shown as "+ " followed by formatAmount(2, 127.75).
                tvTotalRechargeAmount.text =
                    "+ ${UiUtils.formatAmount(2, 
                        StringUtils.toDoubleOrDefault(consumingUnitId, 0.0) +
                        StringUtils.toDoubleOrDefault(consumingUnitOf, 0.0) +
                        StringUtils.toDoubleOrDefault(totalBillWasteAndOther, 0.0) +
                        totalBillAmountWaste
                    )}"


                // sanitizeEntries is called on the BillDetails list before keys 19, 21, 24 and 25
                // are read from it. Its return value is not used.
                data.billHistoryData.getUtilityBillMap()["BillDetails"]?.getM_lstBillingUtility()?.sanitizeEntries()
                // With no Power entry, the due amount is the literal "0.00" with no currency
                // symbol.
                val dueDateAmount = if (data.billHistoryData.getUtilityBillMap()["Power"] != null) data.billHistoryData.getUtilityBillMap()["Power"]?.getM_lstBillingUtility()?.findAmountByKey("5") else "0.00"
                tvDueDateAmount.setText(dueDateAmount)
                // An empty or missing key-19 value falls back to formatAmount(2, 0.0). An
                // upper-case CR marker turns into a Credit suffix: "150.00CR" becomes " 150.00
                // Credit", with a leading space.
                var balDue = data.billHistoryData.getUtilityBillMap()["BillDetails"]?.getM_lstBillingUtility()?.findValueByKey("19").takeIf { !it.isNullOrEmpty() } ?: UiUtils.formatAmount(2, 0.0)
                if (balDue.contains("CR", false)){
                    balDue = " ${balDue.replace("CR", "", true)} Credit"
                }


                tvUnitsAndConsumptionAmount.setText(balDue)
                // The payment extension is shown only when both the feature flag and the role
                // check pass.
                if (FeatureFlags.isEnabled("Billing.PaymentExtension") && AppUtils.hasRoleAccess("Billing.UtilityBill.PaymentExtension.Access") && !UserSession.isGuestUser()) {
                    txtPaymentExtension.show()
                } else {
                    txtPaymentExtension.hide()
                }

                // Power shows key 6 with key 5 in parentheses. Empty values are replaced by
                // formatAmount(2, 0.0) before they are joined.
                if (data.billHistoryData.getUtilityBillMap()["Power"] != null) {
                    val power = data.billHistoryData.getUtilityBillMap()["Power"]?.getM_lstBillingUtility()?.findValueByKey("6")?.ifEmpty { UiUtils.formatAmount(2,0.0) }
                    val consumptionAmount =data.billHistoryData.getUtilityBillMap()["Power"]?.getM_lstBillingUtility()?.findValueByKey("5")?.ifEmpty { UiUtils.formatAmount(2,0.0) }
                    tvPower.text = "$power ($consumptionAmount)"
                } else {
                    tvPower.text = UiUtils.formatAmount(2,0.0)
                }

                // Water (keys 9 and 8) and Gas (keys 12 and 11) follow the Power format. When the
                // entry is missing, the text is the currency symbol followed directly by 0.00,
                // whereas Power's fallback uses formatAmount.
                data.billHistoryData.getUtilityBillMap()["Water"]?.let {
                    val waterValue = data.billHistoryData.getUtilityBillMap()["Water"]?.getM_lstBillingUtility()?.findValueByKey("9")?.ifEmpty { UiUtils.formatAmount(2,0.0) }
                    val waterConsValue = data.billHistoryData.getUtilityBillMap()["Water"]?.getM_lstBillingUtility()?.findValueByKey("8")?.ifEmpty { UiUtils.formatAmount(2,0.0) }
                    tvWater.text = "$waterValue ($waterConsValue)"
                } ?: tvWater.setText(AppUtils.currencyFormat + "0.00")

                data.billHistoryData.getUtilityBillMap()["Gas"]?.let {
                    val unbilledQuantityValue = data.billHistoryData.getUtilityBillMap()["Gas"]?.getM_lstBillingUtility()?.findValueByKey("12")?.ifEmpty { UiUtils.formatAmount(2,0.0) }
                    val unbilledQuantityConsValue = data.billHistoryData.getUtilityBillMap()["Gas"]?.getM_lstBillingUtility()?.findValueByKey("11")?.ifEmpty { UiUtils.formatAmount(2,0.0) }
                    tvGas.text = "$unbilledQuantityValue ($unbilledQuantityConsValue)"
                } ?: tvGas.setText(AppUtils.currencyFormat + "0.00")

                // The SolidWaste total is computed again from keys 14, 15 and 16, the same way as
                // in the sum above.
                data.billHistoryData.getUtilityBillMap()["SolidWaste"]?.let {

                    val unbilledQuantityValueSW =StringUtils.toDoubleOrDefault((data.billHistoryData.getUtilityBillMap()["SolidWaste"]?.getM_lstBillingUtility() ?: ArrayList()).findAmountByKey("14"),0.0) +
                    StringUtils.toDoubleOrDefault((data.billHistoryData.getUtilityBillMap()["SolidWaste"]?.getM_lstBillingUtility() ?: ArrayList()).findAmountByKey("15"),0.0) +
                    StringUtils.toDoubleOrDefault((data.billHistoryData.getUtilityBillMap()["SolidWaste"]?.getM_lstBillingUtility() ?: ArrayList()).findAmountByKey("16"),0.0)

                    tvSolidWaste.text =   UiUtils.formatAmount(2,unbilledQuantityValueSW)

                } ?: run {
                    tvSolidWaste.text =UiUtils.formatAmount(2,0.0)
                }

                // Every CR in the key-21 value is dropped rather than turned into Credit, and a "+
                // " prefix is added: "45.00CR" shows as "+ 45.00".
                val billDue = data.billHistoryData.getUtilityBillMap()["BillDetails"]?.getM_lstBillingUtility()?.findValueByKey("21").takeIf { !it.isNullOrEmpty() } ?: UiUtils.formatAmount(2,0.0)
                val processedBillDue = billDue.replace("CR", "")
                val plusBillDue = "+ $processedBillDue"
                tvDueDateAmount2.text = plusBillDue


                // These logs write the total, the bill due and the key-19 amount as numeric
                // strings, adding a minus when isNegativeAmount reports one. No view depends on
                // them.
                if (totalBillAmount.isNegativeAmount()){
                    StringUtils.logDebug("-"+totalBillAmount.stripNonNumeric())
                }
                else{
                    StringUtils.logDebug(totalBillAmount.stripNonNumeric())
                }
                StringUtils.logDebug(billDue.stripNonNumeric())
                val testVal = data.billHistoryData.getUtilityBillMap()["BillDetails"]?.getM_lstBillingUtility()?.findAmountByKey("19") ?: ""
                if (testVal.isNegativeAmount())
                    StringUtils.logDebug("-"+testVal.stripNonNumeric())
                else StringUtils.logDebug(testVal.stripNonNumeric())
                // Key 24 drives the total balance. If it is empty or missing, formatAmount(2, 0.0)
                // is used before formatCurrency.
                val newBalanceVal =data.billHistoryData.getUtilityBillMap()["BillDetails"]?.getM_lstBillingUtility()?.findAmountByKey("24")
                    .takeIf { !it.isNullOrEmpty() } ?: UiUtils.formatAmount(2,0.0)
                val modifiedBalance = newBalanceVal.formatCurrency()
                data.billHistoryData.getUtilityBillMap()["BillDetails"]?.getM_lstBillingUtility()?.findValueByKey("25")

                // The label takes the current date from formatNowInIst at bind time, so it changes
                // only when the row is bound again.
                tvTotalBalanceText.setText(
                    ResourceStrings.getString(R.string.ML_TotalBalance) + " (" + formatNowInIst(
                        "dd MMMM, yyyy"
                    ) + ")"
                )
                // Any minus in the formatted balance is removed and the value is labelled Credit:
                // "-75.00" becomes " 75.00 Credit".
                tvFirstValue.text =
                    if (modifiedBalance.contains("-",false)) {
                        val cleanBalance = modifiedBalance.replace("-", "", true)
                        " $cleanBalance Credit"
                    } else {
                        modifiedBalance
                    }
            }

            // The PDF link is visible only to non-guests who have the role access and the enabled
            // feature flag.
            if (AppUtils.hasRoleAccess("Billing.UtilityBill.ViewBill.Access") && FeatureFlags.isEnabled("Billing.ViewBill") && !UserSession.isGuestUser()) {
                txtViewPDF.visibility = View.VISIBLE
            } else {
                txtViewPDF.visibility = View.GONE
            }

            // Listeners are set on every bind, so they capture this row's data rather than a
            // recycled row's. The PDF click passes action code 1 with the item.
            txtViewPDF.setOnClickListener {
                actions.onAction(1, data)
            }

            // The payment-extension click calls onPaymentExtension with no row data.
            txtPaymentExtension.setOnClickListener {
                actions.onPaymentExtension()
            }
        }
    }
}
