/*
 * Switches the billing history screen between bills, payments, statements and transactions when a
 * radio button is checked, recording the choice in the fragment's selectedTab as 1, 2, 3 or 4.
 * Bills and payments reuse the already loaded historyData and call setAdapterData; statements and
 * transactions instead ask the fragment's viewModel to fetch data for the fragment's fromDate and
 * toDate. The disclaimer text is shown only on the statement path; the bills, payments and
 * transactions branches hide it.
 */
package app.billing2

import android.widget.RadioGroup
import app.address.AddressStore
import app.bindings.ChoosePaymentMethodBinding
import app.callbacks.reformatDate
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

class HistoryFilterListener(
    private val fragment: BillingHistoryFragment,
    private val binding: ChoosePaymentMethodBinding
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val historyList = binding.rcvBillingHistory
        if (checkedId == R.id.rbBills) {
            val fragmentBinding = fragment.binding
            val disclaimer = fragmentBinding.tvDisclaimer
            StringUtils.hide(disclaimer)
            fragment.selectedTab = 1
            val history = fragment.historyData
            if (history != null) {
                val bills = history.billHistory
                // An empty bill list hides the list and shows a no-data dialog, returning before
                // the adapter is touched; a null list or null historyData skips this check and
                // still calls setAdapterData.
                if (bills != null && bills.size == 0) {
                    val view = historyList
                    StringUtils.hide(view)
                    val message = ResourceStrings.getString(R.string.ML_Billing_History_NoData)
                    ProgressDialogHolder.showDialog(message, fragment.requireActivity())
                    return
                }
            }
            val view = historyList
            StringUtils.show(view)
            // The second argument is the same number stored in selectedTab.
            fragment.setAdapterData(fragment.historyData, 1)
        } else if (checkedId == R.id.rbPayments) {
            val fragmentBinding = fragment.binding
            val disclaimer = fragmentBinding.tvDisclaimer
            StringUtils.hide(disclaimer)
            fragment.selectedTab = 2
            val history = fragment.historyData
            if (history != null) {
                val payments = history.paymentHistory
                // Same empty check as for bills, using the no-payments message.
                if (payments != null && payments.size == 0) {
                    val view = historyList
                    StringUtils.hide(view)
                    val message = ResourceStrings.getString(R.string.ML_NoPaymentMade)
                    ProgressDialogHolder.showDialog(message, fragment.requireActivity())
                    return
                }
            }
            val view = historyList
            StringUtils.show(view)
            fragment.setAdapterData(fragment.historyData, 2)
        } else if (checkedId == R.id.rbStatement) {
            val address: ServiceAddress? = AddressStore.getServiceAddress()
            // Address type "0" loads statements; other accounts fall back to the payments list
            if (address?.getAddressType().equals("0", false)) {
                // Statements are not read from historyData; the history card is hidden and
                // fetchPrepaidHistory gets the raw fromDate and toDate strings, unlike the
                // transactions branch, which reformats them.
                fragment.selectedTab = 3
                fragment.dismissKeyboard()
                val fragmentBinding = fragment.binding
                val historyCard = fragmentBinding.cvBillingHistory
                StringUtils.hide(historyCard)
                val statementBinding = fragment.binding
                val disclaimer = statementBinding.tvDisclaimer
                StringUtils.show(disclaimer)
                val viewModel = fragment.viewModel
                viewModel.fetchPrepaidHistory(fragment.fromDate, fragment.toDate)
            } else {
                // Accounts whose address type is not "0", including a missing address, get the
                // payments view instead, so selectedTab records 2 even though the statement button
                // is checked.
                fragment.selectedTab = 2
                val history = fragment.historyData
                if (history != null) {
                    val payments = history.paymentHistory
                    if (payments != null && payments.size == 0) {
                        val view = historyList
                        StringUtils.hide(view)
                        val message = ResourceStrings.getString(R.string.ML_NoPaymentMade)
                        ProgressDialogHolder.showDialog(message, fragment.requireActivity())
                        return
                    }
                }
                val view = historyList
                StringUtils.show(view)
                fragment.setAdapterData(fragment.historyData, 2)
            }
        } else if (checkedId == R.id.rbTranscations) {
            val fragmentBinding = fragment.binding
            val disclaimer = fragmentBinding.tvDisclaimer
            StringUtils.hide(disclaimer)
            fragment.selectedTab = 4
            // Dates are converted from a day-only yyyy-MM-dd form to a yyyy-MM-dd'T'HH:mm:ss
            // timestamp form before fetchTransactions; this branch does not change the list's
            // visibility.
            val fromDate = reformatDate(
                fragment.fromDate,
                "yyyy-MM-dd",
                "yyyy-MM-dd'T'HH:mm:ss",
                false
            )
            val toDate = reformatDate(
                fragment.toDate,
                "yyyy-MM-dd",
                "yyyy-MM-dd'T'HH:mm:ss",
                false
            )
            val viewModel = fragment.viewModel
            viewModel.fetchTransactions(fromDate, toDate)
        }
    }
}
