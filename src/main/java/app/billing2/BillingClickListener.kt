/*
 * Handles clicks on the billing history screen. Action 0 asks the fragment's communication
 * listener to open the "Pay_Bill" module. Any other action opens BillingHistoryFilterDialog on the
 * child fragment manager, with the fragment's formatter as JSON when it is non-null, and results
 * go back through a DateFormatter.
 */
package app.billing2

import android.os.Bundle
import android.view.View
import ed.BillingHistoryFilterDialog
import app.callbacks.AppUtils

class BillingClickListener(val fragment: BillingHistoryFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) {
            fragment.getCommListener()?.showModule(null, "Pay_Bill")
        } else {
            fragment.childFragmentManager.let {
                val data = fragment.formatter
                val bundle = Bundle().apply {
                    if (data != null) putString("SELECTED_FILTER_DATA_KEY", AppUtils.toJson(data))
                }
                val listener = DateFormatter(fragment)
                val dialog = BillingHistoryFilterDialog()
                dialog.arguments = bundle
                dialog.listener = listener
                dialog.show(it, "BillingHistoryFilterDialog")
            }
        }
    }
}
