/*
 * Reacts to the dashboard's live data, the constructor's type number choosing which stream an
 * instance handles, and chains the bill loading steps. A meter status stores the account number
 * and fetches the current bill; the current bill is stored and then either triggers a prepaid
 * fetch or adds the postpaid card; the prepaid result adds the prepaid card. Bill item lists
 * append a card at the list's end, and errors close the progress dialog and may still add a
 * prepaid card.
 */
package dashboard

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import bill.BillItem
import app.billing.ui.BillCardItem
import app.billing.ui.BillDetailCard
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import app.features.FeatureFlags
import app.billing.SessionInfo
import app.network.ApiError
import app.callbacks.AppUtils2
import app.callbacks.UserSession

class DashboardObserver(val owner: DashboardFragment, val type: Int) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (type) {
            0 -> {
                val s = o as String?
                owner.activity
                return
            }
            1 -> {
                val list = o as ArrayList<BillItem>?
                AppUtils2.dismissProgressDialog()
                owner.billItems = list
                val count = list?.size ?: 0
                // The loop does not stop at a match, so with several "RR1" items the last one
                // wins; the card is appended, hence the notified position size - 1.
                for (i in 0 until count) {
                    val item = owner.billItems?.get(i)
                    if (item != null && item.code == "RR1") {
                        owner.selectedBill = owner.billItems?.get(i)
                    }
                }
                val selected = owner.selectedBill
                val items = owner.adapterItems
                if (selected != null) {
                    items.add(BillCardItem(selected))
                }
                val selectedBill = owner.selectedBill
                if (selectedBill != null) {
                    val binding = owner.binding
                    val adapter = (binding!!.listView as RecyclerView).adapter
                    adapter?.notifyItemInserted(items.size - 1)
                }
                return
            }
            2 -> {
                val s2 = o as String
                owner.accountNumber = s2
                owner.viewModel.getApi().fetchCurrentBill()
                return
            }
            3 -> {
                val list2 = o as ArrayList<*>?
                AppUtils2.dismissProgressDialog()
                return
            }
            4 -> {
                val response = o as UtilityBillingResponse?
                owner.currentBillData = response
                // Copies the account number stored by the meter-status step; prepaid accounts skip
                // that step, so it is whatever accountNumber holds.
                response?.setAccountNumber(owner.accountNumber)
                if (UserSession.isPrepaid()) {
                    owner.viewModel.getApi().fetchPrepaidBill()
                } else {
                    AppUtils2.dismissProgressDialog()
                    if (FeatureFlags.isEnabled("Billing")) {
                        owner.adapterItems.add(1, BillDetailCard(owner.currentBillData!!, owner.requireContext(), ArrayList(), SessionInfo(), false, true, 2))
                        val binding = owner.binding
                        val adapter = (binding!!.listView as RecyclerView).adapter
                        adapter?.notifyItemInserted(1)
                    }
                }
                return
            }
            5 -> {
                val activationInfo = o as SessionInfo
                AppUtils2.dismissProgressDialog()
                owner.addPrepaidBillCard(activationInfo)
                return
            }
            else -> {
                // type 6
                val apiError = o as ApiError
                AppUtils2.dismissProgressDialog()
                // A 401 returns right after the dialog closes, with no fallback card.
                if (apiError.errorCode == 401) {
                    return
                }
                val tag = apiError.requestTag
                // A failed prepaid fetch still adds the prepaid card, with an empty SessionInfo,
                // so the bill card shows either way.
                if (tag == "GET_PREPAID_BILL") {
                    owner.addPrepaidBillCard(SessionInfo())
                } else if (tag == "DASHBOARD_BILL_COMPARISION") {
                    // bill comparison errors are ignored
                }
                return
            }
        }
    }
}
