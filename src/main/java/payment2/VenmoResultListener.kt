package payment2

import androidx.fragment.app.Fragment
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.VenmoListener

/** The Venmo result for the wallet screen [fragment]: shows the Venmo user name, or the error. */
class VenmoResultListener(private val fragment: Fragment) : VenmoListener {
    override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) =
        WalletResults.showAccount(fragment, venmoAccountNonce.username ?: venmoAccountNonce.email, venmoAccountNonce.string)

    override fun onVenmoFailure(error: Exception) = WalletResults.showError(fragment, error)
}
