package app.billing2

import android.os.Parcelable
import app.adapter.DashboardAdapter
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.prefs.PreferenceHelper
import app.ui.rows.PaymentHistoryRow
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.BillHistoryList
import localization.ResourceStrings
import store.UtilityDataStore

/**
 * The billing history screen's handler of one view-model result, by [kind]: 0 the bill/payment
 * history, 1 prepaid daily charges, 2 transactions, 3 prepaid billing summaries, 4 prepaid payment
 * summaries, 5 the validated bill attachment (opens the bill PDF).
 */
class HistoryResultHandler(private val fragment: BillingHistoryFragment, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        AppUtils.dismissProgressDialog()
        if (!fragment.isAdded) return
        when (kind) {
            0 -> {
                if (value is BillHistoryList) fragment.historyData = value
                StringUtils.show(fragment.binding.cvBillingHistory)
                // Shows the tab the user is on; statements load on their own.
                when (fragment.selectedTab) {
                    1 -> fragment.selectTab(R.id.rbBills)
                    2 -> fragment.selectTab(R.id.rbPayments)
                }
            }
            1 -> {
                val list = value as? ArrayList<*> ?: ArrayList<Any>()
                fragment.dailyCharges = list as ArrayList<Parcelable>
                showSummary(list, 3, R.string.ML_Billing_Statement_History_NoData)
            }
            2 -> {
                val list = value as? ArrayList<*> ?: ArrayList<Any>()
                if (list.isEmpty()) {
                    noData(R.string.ML_NoPaymentMade)
                } else {
                    val rows = ArrayList<Any>()
                    list.forEach { entry -> rows.add(PaymentHistoryRow().also { it.data = entry }) }
                    StringUtils.show(fragment.binding.rcvBillingHistory)
                    fragment.binding.rcvBillingHistory.adapter = DashboardAdapter(rows, fragment.createListBuilders())
                }
            }
            3 -> {
                val list = value as? ArrayList<*> ?: ArrayList<Any>()
                fragment.summaryData.billingSummaryList = list as List<Parcelable?>
                showSummary(list, 1, R.string.ML_Billing_History_NoData)
            }
            4 -> {
                val list = value as? ArrayList<*> ?: ArrayList<Any>()
                fragment.summaryData.paymentSummaryList = list as List<Parcelable?>
                showSummary(list, 2, R.string.ML_NoPaymentMade)
            }
            else -> openBill(value as? String ?: return)
        }
    }

    /** Shows the prepaid summary [tab], or [emptyMessage] when [list] is empty. */
    private fun showSummary(list: List<*>, tab: Int, emptyMessage: Int) {
        if (list.isEmpty()) {
            noData(emptyMessage)
            return
        }
        StringUtils.show(fragment.binding.rcvBillingHistory)
        BillingHistoryFragment.buildSummaryAdapter(fragment, fragment.summaryData, tab)
    }

    private fun noData(message: Int) {
        StringUtils.hide(fragment.binding.rcvBillingHistory)
        ProgressDialogHolder.showDialog(ResourceStrings.getString(message), fragment.requireActivity())
    }

    /** Opens the bill PDF through the utility's bill viewer, with the validated reference [reference]. */
    private fun openBill(reference: String) {
        val activity = fragment.activity ?: return
        val base = UtilityDataStore.getUtilityData()?.viewBillUrl.orEmpty()
        val url = "$base?q=$reference&EncType=A"
        val key = if (UserSession.isLoggedIn()) PreferenceHelper.getSecurePreference("ENC_KEY", "")
        else PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "")
        AppUtils.loadDocumentAsync(
            activity, url, ResourceStrings.getString(R.string.Ml_Notification_Lbl_Attach_PDF), key,
            fragment.billPdfData?.pdfContent ?: ""
        )
    }
}
