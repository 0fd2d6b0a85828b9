/*
 * One click listener class serves every control in ChangePasswordFragment, and action chooses the
 * behaviour. 0 closes the dialog, 1 shows the password rules, 2 starts validation, 3 cancels, 4
 * resends with the stored passwords, and any other value reports success through owner.callback.
 */
package app.password

import android.view.View
import app.billing2.ActionDispatcher
import com.pelnelio.intellismart.dgvcl.R
import app.callbacks.ProgressDialogHolder
import app.billing5.DialogHelper
import localization.ResourceStrings
import password.validation.ListItem
import password.validation.ValidationManager

class PasswordClickListener(val owner: ChangePasswordFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> owner.closeDialog()
            1 -> { // Info Icon
                val activity = owner.requireActivity()
                val strings = ResourceStrings.stringSet
                val message = ResourceStrings.getString(R.string.Common_Message)
                // The dialog body joins the help text and the validation requirements with one
                // space.
                val body = ResourceStrings.getString(R.string.ML_Helpicon_Password) + " " + ResourceStrings.getString(R.string.ML_Err_PwdValidationRequiremnt)
                DialogHelper.showDialog(
                    ProgressDialogHolder,
                    body,
                    activity,
                    message,
                    false,
                    null,
                    null, null, null, null,
                    null,
                    0,
                    0, 0, 0, 0,
                    524280
                )
            }
            2 -> { // Submit
                val validationManager = ValidationManager(owner.requireActivity())
                validationManager.listener = ActionDispatcher(owner, 3)
                val validations = ArrayList<ListItem>(0)
                // The !! requires onViewCreated to have created all three controllers with a
                // context attached, or NullPointerException is thrown; validators are listed in
                // field order: current, new, confirm.
                validations.add(owner.currentPasswordValidator!!.validator)
                validations.add(owner.newPasswordValidator!!.validator)
                validations.add(owner.confirmPasswordValidator!!.validator)
                validationManager.setValidations(validations)
            }
            3 -> {
                // callback is notified before closing; with no callback the dialog only closes.
                owner.callback?.onCancel()
                owner.closeDialog()
            }
            4 -> {
                // Passes the trimmed values stored by the last changePassword call, so it repeats
                // that request.
                owner.changePassword(owner.newPassword, owner.currentPassword)
            }
            else -> {
                // Any action outside 0 to 4 lands here and reports the stored new password
                // together with the fragment.
                owner.callback?.onPasswordChanged(owner.newPassword, owner)
            }
        }
    }
}
