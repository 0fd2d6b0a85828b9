package app.billing2

import app.billing.Transaction
import app.callbacks.formatDateUs
import ed.BillingHistoryFilterDialog
import java.util.Calendar

/**
 * The billing history screen's handler for its filter dialog and rows: a chosen filter becomes the
 * history's date window (yyyy-MM-dd) and the history is fetched again; a bill row opens that bill's PDF.
 */
class DateFormatter(val fragment: BillingHistoryFragment) : BillingHistoryFilterDialog.Listener {

    override fun onFilterApplied(filter: BillingFilterData) {
        fragment.formatter = filter
        val calendar = Calendar.getInstance()
        if (filter.selectedRange == 5) {
            // Custom range: the dates chosen; a missing end is today.
            val from = filter.fromDate ?: return
            fragment.fromDate = formatDateUs("yyyy-MM-dd", from)
            fragment.toDate = formatDateUs("yyyy-MM-dd", filter.toDate ?: calendar.time)
        } else {
            // Ranges 2, 3 and 4 are one, two and three years back from today.
            val years = (filter.selectedRange - 1).coerceAtLeast(1)
            fragment.toDate = formatDateUs("yyyy-MM-dd", calendar.time)
            calendar.add(Calendar.YEAR, -years)
            fragment.fromDate = formatDateUs("yyyy-MM-dd", calendar.time)
        }
        fragment.fetchBillingHistory(fragment.fromDate, fragment.toDate)
    }

    /** A bill row was tapped: fetches that bill's PDF (its billing date names it). */
    fun onBillSelected(bill: Transaction) {
        fragment.homeViewModel.fetchCurrentBillPdf("", bill.billingDate, "0")
    }
}
