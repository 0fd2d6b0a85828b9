package payment2

import androidx.fragment.app.Fragment
import com.braintreepayments.api.GooglePayCardNonce
import com.braintreepayments.api.GooglePayListener
import com.braintreepayments.api.PaymentMethodNonce

/** The Google Pay result for the wallet screen [fragment]: shows the Google account's email, or the error. */
class GooglePayResultListener(private val fragment: Fragment) : GooglePayListener {
    override fun onGooglePaySuccess(paymentMethodNonce: PaymentMethodNonce) =
        WalletResults.showAccount(fragment, (paymentMethodNonce as? GooglePayCardNonce)?.email, paymentMethodNonce.string)

    override fun onGooglePayFailure(error: Exception) = WalletResults.showError(fragment, error)
}
