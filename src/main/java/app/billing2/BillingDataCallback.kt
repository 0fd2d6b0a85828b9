/*
 * Routes each result delivered to a BillingFragment2 into its view, and the kind fixed at
 * construction decides how the untyped argument is cast and shown. Kind 0 stores a BillingHistory,
 * and kinds 1 to 4 pass a list through handleList. Any other kind treats the argument as a string
 * used to open a bill PDF. List results are written into fields of the fragment, dailyCharges and
 * summaryData, that later branches read back. Kind 3 asks the view model for prepaid payments,
 * while the kind-4 branch reads both summary lists to build the adapter. An empty result hides the
 * list and shows a no-data dialog instead.
 */
package app.billing2

import app.adapter.DashboardAdapter
import app.billing.AddressItem
import app.billing.BillingHistory
import app.billing.PaymentTransaction
import app.billing5.DialogHelper
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import collections.CollectionUtils3
import app.prefs.PreferenceHelper
import localization.ResourceStrings
import store.UtilityDataStore
import app.ui.rows.AddressRow
import app.ui.rows.PaymentTransactionRow
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.PrePaidBillingSummaryData
import com.pelnelio.scm.module.billing.model.PrePaidPaymentSummaryData

// Observer for the billing screen's results; kind selects which result is handled
class BillingDataCallback(private val owner: BillingFragment2, private val kind: Int) : Function1<Any?, Unit> {
    /**
     * This handles list results for kinds 1 to 4. The element casts are unchecked generic casts,
     * so if a list's contents do not match the kind, the failure appears only when elements are
     * read.
     */
    private fun handleList(it: ArrayList<*>) {
        when (kind) {
            1 -> {
                AppUtils2.dismissProgressDialog()
                val binding = owner.binding!!
                StringUtils.show(binding.cvBillingHistory)
                // This is stored even when empty, because the fallback tab of the kind-4 branch
                // checks dailyCharges.size.
                owner.dailyCharges = it as ArrayList<android.os.Parcelable>
                if (it.size == 0) {
                    StringUtils.hide(binding.rcvBillingHistory)
                    DialogHelper.showDialog(
                        ResourceStrings.getString(R.string.ML_Billing_Statement_History_NoData),
                        owner.requireActivity()
                    )
                } else {
                    StringUtils.show(binding.rcvBillingHistory)
                    val selectedTab = owner.selectedTab
                    val listItems = ArrayList<Any?>()
                    val data = ArrayList<Any?>()
                    if (it.size > 0) {
                        val dailyList = it
                        data.addAll(dailyList)
                    }
                    // Rows are built only on tab 3; on any other tab listItems stays empty and the
                    // new adapter shows no rows.
                    if (selectedTab == 3) {
                        val dataList = data as ArrayList<AddressItem>
                        for (address in dataList) {
                            val item = AddressRow(address)
                            listItems.add(item)
                        }
                    }

                    binding.rcvBillingHistory.adapter = null
                    binding.rcvBillingHistory.adapter =
                        DashboardAdapter(listItems, owner.createListBuilders())
                }
            }
            2 -> {
                // Kind 2 mirrors kind 1 for payment transactions, but it does not keep the list on
                // the owner.
                AppUtils2.dismissProgressDialog()
                val binding = owner.binding!!
                StringUtils.show(binding.cvBillingHistory)
                if (it.size == 0) {
                    StringUtils.hide(binding.rcvBillingHistory)
                    DialogHelper.showDialog(
                        ResourceStrings.getString(R.string.ML_No_Transactions_Available),
                        owner.requireActivity()
                    )
                } else {
                    StringUtils.show(binding.rcvBillingHistory)
                    val selectedTab = owner.selectedTab
                    val listItems = ArrayList<Any?>()
                    val data = ArrayList<Any?>()
                    if (it.size > 0) {
                        val transactionList = it
                        data.addAll(transactionList)
                    }
                    // This runs on tab 4 only, and it wraps each PaymentTransaction in a
                    // PaymentTransactionRow through its transaction property.
                    if (selectedTab == 4) {
                        val dataList = data as ArrayList<PaymentTransaction>
                        for (transaction in dataList) {
                            val item = PaymentTransactionRow()
                            item.transaction = transaction
                            listItems.add(item)
                        }
                    }

                    binding.rcvBillingHistory.adapter = null
                    binding.rcvBillingHistory.adapter =
                        DashboardAdapter(listItems, owner.createListBuilders())
                }
            }
            3 -> {
                // Lists of zero or one summary are stored as received, and longer ones go through
                // CollectionUtils3.copyList first. Either way, prepaid payments are then requested
                // for the owner's fromDate to toDate range. This branch leaves the progress dialog
                // open; the kind-4 branch is the one that dismisses it.
                if (it.size <= 1) {
                    owner.summaryData.prepaidBillingSummaries =
                        it as ArrayList<PrePaidBillingSummaryData>
                    val viewModel = owner.viewModel
                    viewModel.fetchPrepaidPayments(
                        owner.fromDate,
                        owner.toDate
                    )
                } else {
                    val data = CollectionUtils3.copyList(it)
                    owner.summaryData.prepaidBillingSummaries =
                        data as ArrayList<PrePaidBillingSummaryData>
                    val viewModel = owner.viewModel
                    viewModel.fetchPrepaidPayments(
                        owner.fromDate,
                        owner.toDate
                    )
                }
            }
            else -> {
                // This is reached for kind 4 with prepaid payment summaries. It stores them under
                // the same size rule as kind 3, then picks what to show by tab.
                AppUtils2.dismissProgressDialog()
                if (it.size <= 1) {
                    owner.summaryData.prepaidPaymentSummaries =
                        it as ArrayList<PrePaidPaymentSummaryData>
                } else {
                    val data = CollectionUtils3.copyList(it)
                    owner.summaryData.prepaidPaymentSummaries =
                        data as ArrayList<PrePaidPaymentSummaryData>
                }
                val binding = owner.binding!!
                StringUtils.show(binding.cvBillingHistory)
                if (owner.selectedTab == 1) {
                    // A null billing-summary list skips the dialog and still builds the adapter;
                    // only a non-null empty list counts as no data.
                    if (owner.summaryData.prepaidBillingSummaries != null && (owner.summaryData.prepaidBillingSummaries!!.size == 0)) {
                        StringUtils.hide(binding.rcvBillingHistory)
                        DialogHelper.showDialog(
                            ResourceStrings.getString(R.string.ML_NoStatement),
                            owner.requireActivity()
                        )
                    } else {
                        StringUtils.show(binding.rcvBillingHistory)
                        BillingFragment2.buildSummaryAdapter(
                            owner,
                            owner.summaryData,
                            owner.selectedTab
                        )
                    }
                } else if (owner.selectedTab == 2) {
                    // The same null rule applies to the payment summaries on tab 2.
                    if (owner.summaryData.prepaidPaymentSummaries != null && (owner.summaryData.prepaidPaymentSummaries!!.size == 0)) {
                        StringUtils.hide(binding.rcvBillingHistory)
                        DialogHelper.showDialog(
                            ResourceStrings.getString(R.string.ML_NoRecharge),
                            owner.requireActivity()
                        )
                    } else {
                        StringUtils.show(binding.rcvBillingHistory)
                        BillingFragment2.buildSummaryAdapter(
                            owner,
                            owner.summaryData,
                            owner.selectedTab
                        )
                    }
                } else {
                    // Tabs other than 1 and 2 judge emptiness by dailyCharges, which kind 1
                    // filled, rather than by the summaries just stored.
                    if (owner.dailyCharges.size == 0) {
                        StringUtils.hide(binding.rcvBillingHistory)
                        DialogHelper.showDialog(
                            ResourceStrings.getString(R.string.ML_Billing_Statement_History_NoData),
                            owner.requireActivity()
                        )
                    } else {
                        StringUtils.show(binding.rcvBillingHistory)
                        BillingFragment2.buildSummaryAdapter(
                            owner,
                            owner.summaryData,
                            owner.selectedTab
                        )
                    }
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a kind-0 observer receives anything other
                // than a BillingHistory.
                val it = p1 as BillingHistory
                AppUtils2.dismissProgressDialog()
                val binding = owner.binding!!
                StringUtils.show(binding.cvBillingHistory)
                owner.historyData = it
                // historyData is kept for every tab, but the list is refreshed only on tabs 1 and
                // 2; other tabs keep their current adapter.
                if (owner.selectedTab == 1) {
                    // Because of the safe call, a null billHistory gives null == 0, which is
                    // false, so setAdapterData runs instead of the no-data dialog.
                    if (it.billHistory?.size == 0) {
                        StringUtils.hide(binding.rcvBillingHistory)
                        DialogHelper.showDialog(
                            ResourceStrings.getString(R.string.ML_Billing_History_NoData),
                            owner.requireActivity()
                        )
                    } else {
                        StringUtils.show(binding.rcvBillingHistory)
                        owner.setAdapterData(
                            it,
                            owner.selectedTab
                        )
                    }
                } else if (owner.selectedTab == 2) {
                    // A null paymentHistory likewise reaches setAdapterData rather than the
                    // dialog.
                    if (it.paymentHistory?.size == 0) {
                        StringUtils.hide(binding.rcvBillingHistory)
                        DialogHelper.showDialog(
                            ResourceStrings.getString(R.string.ML_NoPaymentMade),
                            owner.requireActivity()
                        )
                    } else {
                        StringUtils.show(binding.rcvBillingHistory)
                        owner.setAdapterData(
                            it,
                            owner.selectedTab
                        )
                    }
                }
            }
            // Kinds 1 to 4 share handleList, which branches on kind again.
            1 -> {
                handleList(p1 as ArrayList<*>)
            }
            2 -> {
                handleList(p1 as ArrayList<*>)
            }
            3 -> {
                handleList(p1 as ArrayList<*>)
            }
            4 -> {
                handleList(p1 as ArrayList<*>)
            }
            else -> {
                // Any kind outside 0 to 4 expects the argument to be the String token for the bill
                // PDF.
                val pdfString = p1 as String
                AppUtils2.dismissProgressDialog()
                var pdfUrl= UtilityDataStore.current?.pdfUrl
                pdfUrl=StringUtils.nullToEmpty(pdfUrl)
                // For example, pdfUrl P and token T build P?q=T&EncType=A; the token is appended
                // exactly as given, with no URL encoding.
                val builder = StringBuilder()
                builder.append(pdfUrl)
                builder.append("?q=")
                builder.append(pdfString)
                builder.append("&EncType=A")

                val fileURL = builder.toString()
                val activity = owner.activity
                // If the fragment is no longer attached to an activity, nothing is opened,
                // although the progress dialog was already dismissed above.
                if (activity != null) {
                    val billPDFTitle=ResourceStrings.getString(R.string.Ml_Notification_Lbl_Attach_PDF)

                   // For a logged-in user the key is read from ENC_KEY, and otherwise from
                   // PRELOGIN_ENC_KEY; the as String cast requires the stored value to be a
                   // String.
                   var encKey= if( UserSession.isLoggedIn()) PreferenceHelper.getSecurePreference("ENC_KEY", "") as String else PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String
                    // The document name falls back to an empty string when billPdfData is null.
                    AppUtils.loadDocumentAsync(
                        activity, fileURL,
                        billPDFTitle,
                        encKey, owner.billPdfData?.getDocumentName() ?: ""
                    )
                }
            }
        }
    }
}
