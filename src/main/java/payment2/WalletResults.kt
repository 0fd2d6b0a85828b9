package payment2

import android.widget.EditText
import androidx.fragment.app.Fragment
import app.callbacks.ProgressDialogHolder
import com.braintreepayments.api.UserCanceledException
import com.pelnelio.intellismart.dgvcl.R

/** How a wallet screen shows a Braintree result: the account in its email field, or the error. */
internal object WalletResults {
    /** Puts [account] (the wallet's email or user name) into the screen's wallet field. */
    fun showAccount(fragment: Fragment, account: String?) {
        val field = fragment.view?.findViewById<android.view.View>(R.id.tvEmail) ?: return
        field.findViewById<EditText>(R.id.edNormalEditText)?.setText(account.orEmpty())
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
