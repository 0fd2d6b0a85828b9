package payment2

import androidx.fragment.app.Fragment
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalListener

/** The PayPal result for the wallet screen [fragment]: shows the PayPal account, or the error. */
class PayPalResultListener(private val fragment: Fragment) : PayPalListener {
    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) =
        WalletResults.showAccount(fragment, payPalAccountNonce.email, payPalAccountNonce.string)

    override fun onPayPalFailure(error: Exception) = WalletResults.showError(fragment, error)
}
