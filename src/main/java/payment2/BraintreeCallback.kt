/*
 * Receives the results of a Braintree request made from OtherPaymentMethodFragment; both paths
 * first dismiss the progress dialog and log. A failure shows its message and, after a user cancel,
 * goes back if the fragment already has pending text. A Venmo success stores the nonce on the
 * fragment, hides the wallet, fills the summary field, and saves the nonce's details into
 * walletData with the logged-in customer id.
 */
package payment2

import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.k_2

class BraintreeCallback(private val owner: OtherPaymentMethodFragment) {

    fun onError(error: Exception) {
        AppUtils2.dismissProgressDialog()
        k_2.n("Braintree", "Fail: " + error.message)
        ProgressDialogHolder.showMessageDialog(
            message = error.message ?: "",
            activity = owner.requireActivity())
        // pendingText is what onVenmoSuccess sets to the nonce, so a cancel leaves the screen only
        // when a value is already held; otherwise the user stays on the page.
        if (error is UserCanceledException && StringUtils.hasValue(owner.pendingText)) {
            owner.goBack()
        }
    }

    fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) {
        AppUtils2.dismissProgressDialog()
        val nonce = venmoAccountNonce.string
        k_2.n("Braintree", "Success: Venmo| $nonce")
        k_2.n("Braintree", "Success: Venmo External| " + venmoAccountNonce.r)
        owner.pendingText = nonce
        OtherPaymentMethodFragment.hideWallet(owner)
        val paypalAccountDetails = venmoAccountNonce.q.toString()
        owner.summaryField?.setTextInternal(paypalAccountDetails)
        val billingConfig = app.callbacks.UserSession.loginResponse
        // With no login response, the customer id becomes an empty string rather than null.
        val custId =
            app.callbacks.StringUtils.nullToEmpty(billingConfig?.getCustomerId())
        val wallet = owner.walletData
        wallet.setCustomerId(custId)
        wallet.setSelectedFlag(paypalAccountDetails)
        wallet.setFirstPart(venmoAccountNonce.s.toString())
        wallet.setSecondPart(venmoAccountNonce.t.toString())
        // The display name joins the two parts with a space and reads them back from the wallet
        // after they are set.
        wallet.setDisplayName(
            app.callbacks.StringUtils.nullToEmpty(
                wallet.getFirstPart() + " " + wallet.getSecondPart()))
        wallet.setNonce(nonce)
        // save is called only after every field, including the nonce, has been set.
        wallet.save()
    }
}
