package app.clicks

import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import guestuser.AccountItem
import guestuser.RoleItem

/**
 * The guest invite screen's result handlers; [kind] picks which one: 0 the account list, 1 the
 * role list, 2 invite sent, 3 guest updated, 4 access revoked, 5 invitation resent.
 */
class GuestUserObserver(private val fragment: GuestUserInviteFragment, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        AppUtils2.dismissProgressDialog()
        when (kind) {
            0 -> {
                val accounts = value as? ArrayList<AccountItem> ?: return
                fragment.accountList = accounts
                fragment.accountItems = accounts
            }
            1 -> {
                val roles = value as? ArrayList<RoleItem> ?: return
                fragment.roleList.clear()
                fragment.roleList.addAll(roles)
            }
            // The server's message is shown; closing it leaves the screen.
            2, 3, 4 -> showMessage(value as? String, closeAfter = true)
            else -> showMessage(value as? String, closeAfter = false)
        }
    }

    private fun showMessage(message: String?, closeAfter: Boolean) {
        val activity = fragment.activity ?: return
        ProgressDialogHolder.showDialog(
            message = message.orEmpty(),
            activity = activity,
            listener = if (closeAfter) android.view.View.OnClickListener { fragment.goBack() } else null
        )
    }
}
