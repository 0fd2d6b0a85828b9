package app.billing2

import android.os.Bundle
import app.billing.ui.BillingActionListener
import app.billing.ui.BillingNavListener
import app.billing5.CommonUtils
import app.callbacks.UserSession
import app.ui.rows.RowActionListener
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R

/**
 * Handles billing screen actions including bill payment, navigation,
 * and download operations.
 *
 * @param billingFragment The host fragment for UI interactions and navigation.
 */
class BillingActionHandler(
    val billingFragment: CurrentBillFragment
) : BillingActionListener, RowActionListener, BillingNavListener {

    /**
     * Initiates the bill payment flow.
     *
     * If payment via browser is enabled, opens the payment link in a browser.
     * Otherwise, navigates to the in-app pay-bill screen.
     */
    override fun onMakePayment() {
        val config = UserSession.loginResponse

        // A missing config counts as flag off, so the in-app Pay_Bill screen is the default path.
        if (config == null || !config.flag) {
            CurrentBillFragment.showCurrentBillMessage(
                billingFragment,
                "Click_MakePayment_OpenMakePaymentStep1",
                "BIL_01_01_01"
            )

            // With no navigator the click is still tracked, but nothing opens.
            billingFragment.navigator()?.let { navigator ->
                val response = billingFragment.billingResponse
                val bundle = Bundle()
                // The current bill goes along as JSON only when it has loaded. Otherwise Pay_Bill
                // gets an empty bundle.
                if (response != null) {
                    bundle.putString("KEY_CURRENT_BILL_DATA", Gson().toJson(response))
                }
                navigator.navigate(
                    bundle = bundle,
                    moduleId = "Pay_Bill"
                )
            }
        } else {
            // Reached only when the config exists and flag is true. The config is read again here
            // for the link.
            CommonUtils.openBrowser(
                activity = billingFragment.requireActivity(),
                webUrl = UserSession.loginResponse?.paymentLink ?: "",
                title = billingFragment.getResourceString(R.string.ML_RecurringBill_lbl_MakePayment)
            )
        }
    }

    /**
     * Navigates to the payment methods screen.
     */
    override fun onPaymentMethods() {
        billingFragment.navigator()?.navigate(
            bundle = null,
            moduleId = "PAYMENT_METHODS"
        )
    }

    /**
     * Triggers download of the current bill PDF and tracks the action.
     */
    override fun onViewDetailedBill() {
        CurrentBillFragment.showCurrentBillMessage(
            billingFragment,
            "Click_ViewyourDetailedBillPDF_Redirect",
            "BIL_01_01_09"
        )
        billingFragment.homeViewModel.fetchCurrentBillPdf("", "", "0")
    }

    /** A bill breakdown row's action: 1 ("View PDF") views the detailed bill. */
    fun onAction(action: Int, data: Any?) {
        if (action == 1) onViewDetailedBill()
    }

    /** The bill breakdown's payment extension link: asks for more time to pay the amount due. */
    fun onPaymentExtension() = billingFragment.handleEvent("PAYMENT_EXTENSION")

    /**
     * Navigates to the auto pay setup screen.
     */
    override fun onUpdateAutoPay() {
        // The flag is set even when navigator() returns null and no navigation happens.
        billingFragment.needsReload = true
        CurrentBillFragment.showCurrentBillMessage(billingFragment, "Click_UpdateAutoPay_OpenAutoPaymentPage", "BIL_01_02_07")
        billingFragment.navigator()?.navigate(
            bundle = null,
            moduleId = "BILLING_AUTO_PAY"
        )
    }
}
