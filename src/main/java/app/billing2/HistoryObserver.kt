package app.billing2

import androidx.lifecycle.Observer

/**
 * The billing history screen's observer of the bill PDF ([kind] 0: CurrentBillPDFData, then the
 * attachment check) and of request errors (other kinds: ApiError); BillPdfObserver2 does the work.
 */
class HistoryObserver(fragment: BillingHistoryFragment, kind: Int) : Observer<Any?> {

    private val target = BillPdfObserver2(fragment, kind)

    override fun onChanged(value: Any?) {
        if (value != null) target.onChanged(value)
    }
}
