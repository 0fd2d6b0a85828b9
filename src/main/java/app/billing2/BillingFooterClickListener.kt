/*
 * Reacts to taps on the billing details footer by action id. Id 0 runs the detail fragment's info
 * action, prepare first and then perform. Id 1 logs an analytics event and closes the hosting
 * activity. Any other id shows the billing disclaimer in a dialog titled with the terms label.
 */
package app.billing2

import android.view.View
import app.billing5.DialogHelper
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R

class BillingFooterClickListener(private val fragment: BillingDetailsScreen, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {

            0 -> {
                val listener = fragment.detailListener
                if (listener != null) {
                    // The cast throws if the listener is any other type, so it must be a
                    // BillingDetailFragment.
                    val detailFragment = listener as BillingDetailFragment
                    detailFragment.prepareInfoAction()
                    detailFragment.performInfoAction()
                }
            }

            1 -> {
                fragment.recordClickAction("Billing", "Pre Login", "Click_Back_BackToPayBillStep2", "BIL_01_01_46")
                (fragment.detailListener as BillingDetailFragment?)?.activity?.finish()
            }

            else ->
                DialogHelper.showDialog(
                    ResourceStrings.getString(R.string.ML_Billing_Span_Disclaimertxt),
                    fragment.requireActivity(),
                    ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms)
                )


        }
    }
}
