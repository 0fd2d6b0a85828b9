package payment2

import androidx.fragment.app.Fragment
import app.callbacks.ProgressDialogHolder
import com.braintreepayments.api.UserCanceledException

/** How a wallet screen shows a Braintree result: the account in its email field, or the error. */
internal object WalletResults {
    /** The wallet approved [account] (its email or user name) with [nonce]: the wallet screen shows and keeps them. */
    fun showAccount(fragment: Fragment, account: String?, nonce: String) {
        (fragment as? OtherPaymentMethodFragment)?.onWalletApproved(account.orEmpty(), nonce)
    }

    /** Shows [error]'s message; a flow the user cancelled closes the screen instead. */
    fun showError(fragment: Fragment, error: Exception) {
        if (error is UserCanceledException) {
            fragment.activity?.onBackPressed()
            return
        }
        ProgressDialogHolder.showAlert(error.message, fragment.activity ?: return)
    }
}
