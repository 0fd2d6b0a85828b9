/*
 * Routes each click on the guest invite screen to one action chosen by the integer given at
 * construction, reading and writing the fragment's fields directly. Submit collects the validators
 * of the fields that can still be edited and hands them to a FormValidator whose listener is an
 * ActionDispatcher. Each picker shows a dialog and, on a choice, stores the selection on the
 * fragment and writes its label into the matching field. Revoke only asks for confirmation; the
 * request itself starts when the fragment receives the "REVOKE_GUEST_USER" tag.
 */
package app.clicks

import android.app.DatePickerDialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.billing2.ActionDispatcher
import app.callbacks.ProgressDialogHolder
import app.picker.AddressItem
import app.validation.FormValidator
import com.pelnelio.intellismart.dgvcl.R
import password.validation.ListItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The guest invite screen's clicks; [action] picks which: 0 the terms link, 1 submit / update,
 * 2 cancel / revoke, 3 resend the invitation, 4 pick the account, 5 pick the role, 6 pick the
 * access expiry date.
 */
class FragmentClickListener(private val fragment: GuestUserInviteFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // An action outside 0–6 does nothing.
        when (action) {
            0 -> fragment.binding?.let { TermsLinkListener(fragment, it).invoke() }
            1 -> validateAndSend()
            // With a guest loaded (edit mode), cancel becomes revoke and asks first; in invite
            // mode it only leaves the screen.
            2 -> if (fragment.guestUser != null) confirmRevoke() else fragment.goBack()
            3 -> fragment.resendInvitation()
            4 -> pickAccount()
            5 -> pickRole()
            6 -> pickExpiryDate()
        }
    }

    /** Checks the editable fields; on success ActionDispatcher mode 7 sends the invite or the update. */
    private fun validateAndSend() {
        fragment.dismissKeyboard()
        val fields = ArrayList<ListItem>()
        // In edit mode only the role can change; name, email and mobile are read-only.
        val controllers = if (fragment.guestUser == null) {
            listOf(fragment.serviceAccountField, fragment.guestNameField, fragment.mobileNumberField, fragment.roleField, fragment.emailField)
        } else {
            listOf(fragment.roleField)
        }
        // A field whose controller is null is skipped, so the validator sees only the fields that
        // exist.
        controllers.forEach { controller -> controller?.let { fields.add(it.validator) } }
        val validator = FormValidator(fragment.context)
        // The listener is set before validate runs so that mode 7 receives the outcome.
        validator.listener = ActionDispatcher(fragment, 7)
        validator.validate(fields)
    }

    private fun confirmRevoke() {
        // Without an attached activity no dialog is shown, so nothing can be revoked.
        val activity = fragment.activity ?: return
        ProgressDialogHolder.showDialog(
            message = fragment.getResourceString(R.string.ML_Are_You_Sure),
            activity = activity,
            yesLabel = fragment.getResourceString(R.string.ML_EFFICIENCY_Yes),
            yesListener = View.OnClickListener { fragment.onApiTagResult("REVOKE_GUEST_USER") },
            noLabel = fragment.getResourceString(R.string.ML_Not_Now)
        )
    }

    private fun pickAccount() {
        val accounts = fragment.accountList
        val context = fragment.context ?: return
        // An empty account list opens no picker and, unlike the role picker, fetches nothing.
        if (accounts.isEmpty()) return
        // Account "1001" with address "5 Main St" is listed as "1001 - 5 Main St"; with an empty
        // address it is listed as "1001".
        val labels = accounts.map { if (it.address.isEmpty()) it.accountNumber else "${it.accountNumber} - ${it.address}" }
        AlertDialog.Builder(context)
            .setItems(labels.toTypedArray()) { _, which ->
                val account = accounts[which]
                fragment.selectedAccount = account
                // The account number is passed as both arguments of the AddressItem.
                fragment.serviceAddressItem = AddressItem(account.accountNumber, account.accountNumber)
                fragment.serviceAccountField?.setTextInternal(account.accountNumber)
            }
            .show()
    }

    private fun pickRole() {
        val roles = fragment.roleList
        val context = fragment.context ?: return
        // The roles are fetched on first use; the picker opens on the next click.
        if (roles.isEmpty()) {
            fragment.fetchUserRole()
            return
        }
        AlertDialog.Builder(context)
            .setItems(roles.map { it.roleName }.toTypedArray()) { _, which ->
                val role = roles[which]
                fragment.selectedRole = role
                // The role is kept as an AddressItem of its id as text and its name.
                fragment.guestUserItem = AddressItem(role.roleId.toString(), role.roleName)
                fragment.roleField?.setTextInternal(role.roleName)
            }
            .show()
    }

    private fun pickExpiryDate() {
        val context = fragment.context ?: return
        val calendar = Calendar.getInstance()
        // The picker opens on the saved expiry date when one is set, and on today otherwise.
        fragment.accessExpiryDate?.let { calendar.time = it }
        val dialog = DatePickerDialog(context, { _, year, month, day ->
            val picked = Calendar.getInstance()
            // The time is set to 23:59:59 so that access lasts through the whole chosen day. The
            // month is passed straight through because the picker and Calendar both count it from
            // 0.
            picked.set(year, month, day, 23, 59, 59)
            fragment.accessExpiryDate = picked.time
            // The date is shown in the device locale as a short month name, a two-digit day and
            // the year.
            fragment.accessPeriodField?.setTextInternal(SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(picked.time))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Access cannot expire in the past.
        dialog.datePicker.minDate = System.currentTimeMillis()
        dialog.show()
    }
}
