/*
 * Handles the buttons on the dashboard's billing cards, logging an analytics event before each
 * action. Make-payment goes in-app to the "Pay_Bill" screen, carrying the current bill as JSON
 * when one is loaded, unless the login response enables external payment; in that case the payment
 * URL opens in a browser. View-bill goes to "BILLING", and the other two callbacks do nothing.
 */
package dashboard

import android.os.Bundle
import app.billing.ui.BillingActionListener
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import app.billing5.CommonUtils
import app.callbacks.UserSession

class DashboardBillingActions(val owner: DashboardFragment) : BillingActionListener {

    override fun onMakePaymentClick() {
        owner.trackEvent("Click_MakePayment_OpenBillingMakeAPayment", "DAS_01_01_08")
        val config = UserSession.loginResponse
        // A missing login response counts as external payment being disabled.
        if (config == null || !config.externalPaymentEnabled) {
            val navigator = owner.getCommListener() ?: return
            val currentBillData = owner.currentBillData
            val bundle = Bundle()
            if (currentBillData != null) {
                bundle.putString("KEY_CURRENT_BILL_DATA", Gson().toJson(currentBillData))
            }
            navigator.navigate(bundle, "Pay_Bill")
            return
        }
        val activity = owner.requireActivity()
        var url = UserSession.loginResponse?.paymentUrl
        if (url == null) {
            url = ""
        }
        CommonUtils.openBrowser(activity, url, owner.getResourceString(R.string.ML_RecurringBill_lbl_MakePayment))
    }

    override fun onSecondaryActionClick() {
    }

    override fun onViewBillClick() {
        owner.trackEvent("Click_ViewBill_Redirect", "DAS_01_01_09")
        val navigator = owner.getCommListener() ?: return
        navigator.navigate(null, "BILLING")
    }

    override fun onOptionsClick() {
    }
}
