/*
 * Opens the edit dialog that matches a profile item's type. It passes the item's label, value and
 * messages into the dialog and attaches a callback that carries the item back to the fragment.
 * Types 2 and 3 open a phone dialog, 5 and 6 an email dialog, 7 the change-password dialog, and 8
 * and 9 a security question dialog. Type 1 opens nothing, and every other type falls through to a
 * plain text input dialog. Each dialog is shown on the fragment's child fragment manager, so it is
 * tied to that fragment.
 */
package app.profile

import android.os.Bundle
import app.billing5.BillParser
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.profile.model.ProfileItem
import app.profile3.PhoneNumberDialogFragment
import app.textinput.EmailFieldType
import app.textinput.EmailTextFieldDialogFragment
import app.textinput.InputType
import app.textinput.TextInputDialog
import com.pelnelio.intellismart.dgvcl.R

/** Opens the appropriate edit dialog for a profile field. */
class ProfileFieldEditor(val fragment: ProfileFragment) {

    fun editField(item: ProfileItem) {
        val owner = fragment
        val type = item.type
        val invalidMessage = item.errorText
        val blankMessage = item.otherText
        val label = item.label
        when (type) {
            // A type 1 item gets no dialog, so editField returns without doing anything.
            1 -> { }
            2, 3 -> {
                val childFragmentManager = owner.childFragmentManager
                // For type 3, isPrimary is false and isSecondary is true. Because isSecondary
                // comes from a comparison, it is never null, so IS_SEC_KEY is always put in the
                // bundle.
                val isPrimary = type == 2
                val isSecondary: Boolean? = type == 3
                val phoneType = item.phoneType
                val initialValue = item.value
                val userDetail = owner.userDetail
                val bundle = Bundle()
                bundle.putBoolean("IS_PRIMARY_KEY", isPrimary)
                bundle.putInt("PHONE_TYPE_KEY", phoneType)
                bundle.putString("INITIAL_VALUE_KEY", initialValue)
                bundle.putParcelable("UserDetail", userDetail)
                bundle.putBoolean("IS_FROM_SERVICE", false)
                if (isSecondary != null) bundle.putBoolean("IS_SEC_KEY", isSecondary)
                val callback = ProfileDialogCallback(item, owner)
                val phoneDialog = PhoneNumberDialogFragment()
                // The same ProfileDialogCallback serves as the phone dialog's type helper, so a
                // phone type choice is reported under this item's primary or secondary event.
                phoneDialog.phoneTypeHelper = callback
                phoneDialog.arguments = bundle
                phoneDialog.show(childFragmentManager, "ChangePhoneDialog")
                if (type == 2) {
                    owner.trackEvent("Click_PrimaryPhonePencilIcon_DisplayFields", "ACC_01_01_19", "")
                } else {
                    owner.trackEvent("Click_SecondaryPhonePencilIcon_DisplayFields", "ACC_01_01_25", "")
                }
            }
            5, 6 -> {
                var fieldLabel = ""
                if (type == 5 || type == 6) {
                    fieldLabel = label
                }
                val dialog = TextInputDialog(0)
                dialog.fieldLabel = fieldLabel!!
                // When StringUtils.isEmpty reports the value empty, the dialog receives an empty
                // string; otherwise it receives the item value as is.
                dialog.fieldValue = if (StringUtils.isEmpty(item.value)) "" else item.value!!
                dialog.dismissDialog = false
                val inputType: EmailFieldType
                if (type == 5) {
                    owner.trackEvent("Click_PrimaryEmailPencilIcon_DisplayFields", "ACC_01_01_31", "")
                    // Type 5 edits the primary email and type 6 the alternate one. The chosen
                    // field type is passed to the dialog by its enum name.
                    inputType = EmailFieldType.EMAIL
                } else {
                    owner.trackEvent("Click_SecondaryEmailPencilIcon_DisplayFields", "ACC_01_01_34", "")
                    inputType = EmailFieldType.ALT_EMAIL
                }

                dialog.fieldType = inputType
                dialog.infoText = " "
                dialog.hasValidation = true
                dialog.blankMessage = blankMessage
                dialog.hasValidation = true
                dialog.invalidMessage = invalidMessage
                dialog.buttonText = owner.getResourceString(R.string.ML_MyAccount_btn_Save)
                val fragmentManager = owner.childFragmentManager
                val callback = EmailFieldCallback(item, owner)
                // Both checks run before the dialog fragment is built. A blank label fails the
                // require. With validation on, the messages fail only when both are blank after
                // trimming, so one non-blank message is enough.
                require((dialog.fieldLabel as String).trim().isNotEmpty()) { "Filed label can not be empty." }
                if (dialog.hasValidation && (dialog.blankMessage as String).trim().isEmpty() && dialog.invalidMessage.trim().isEmpty()) throw IllegalArgumentException("Blank and Invalid error message can not be empty.")
                val emailDialog = EmailTextFieldDialogFragment()
                // TextInputDialog here only collects settings. Its values are copied into this
                // bundle, the bundle is given to the email fragment as its arguments, and
                // EmailFieldCallback receives the result.
                val bundle = Bundle()
                bundle.putString("com.pelnelio.scm.extra_item_type", dialog.itemType as String?)
                bundle.putString("com.pelnelio.scm.extra_field_label", dialog.fieldLabel as String?)
                bundle.putString("com.pelnelio.scm.extra_field_value", dialog.fieldValue as String?)
                bundle.putString("com.pelnelio.scm.extra_field_type", (dialog.fieldType as EmailFieldType).name)
                bundle.putBoolean("com.pelnelio.scm.extra_has_validation", dialog.hasValidation)
                bundle.putString("com.pelnelio.scm.extra_blank_message", dialog.blankMessage as String?)
                bundle.putString("com.pelnelio.scm.extra_invalid_message", dialog.invalidMessage)
                bundle.putBoolean("com.pelnelio.scm.extra_dismiss_dialog", dialog.dismissDialog)
                bundle.putString("com.pelnelio.scm.extra_info_text", dialog.infoText as String?)
                emailDialog.arguments = bundle
                emailDialog.callback = callback
                emailDialog.show(fragmentManager, "EmailTextFieldDialogFragment")
            }
            7 -> {
                owner.trackEvent("Click_ChangePassword_OpenMyProfileChangePassword", "ACC_01_01_06", "")
                val childFragmentManager = owner.childFragmentManager
                // The password dialog gets an empty bundle, and its callback logs the user out
                // after a successful change.
                BillParser.showChangePasswordDialog(childFragmentManager, Bundle(), ProfileDialogCallback(item, owner))
                owner.trackEvent("Click_PasswordPencilIcon_DisplayFields", "ACC_01_01_16", "")
            }
            8, 9 -> {
                val childFragmentManager = owner.childFragmentManager
                val isPrimary = type == 8
                val userDetail = owner.userDetail
                val profileResponse = owner.stepperData
                // A missing profile response yields an empty question list, so the dialog always
                // receives a non-null list.
                val questions = profileResponse?.securityQuestions ?: ArrayList()
                val bundle = Bundle()
                bundle.putBoolean("IS_PRIMARY_KEY", isPrimary)
                bundle.putParcelable("UserDetail", userDetail)
                bundle.putParcelableArrayList("SecurityQuestions", questions)
                // The security dialog gets a new editor for the same fragment as its parent
                // holder.
                val editor = ProfileFieldEditor(owner)
                val securityDialog = SecurityQuestionFragment()
                securityDialog.parentHolder = editor
                securityDialog.arguments = bundle
                securityDialog.show(childFragmentManager, "UpdateSecurityQuestionDialog")
            }
            else -> {
                var title = label
                // For type 0 the title becomes the change-user-id resource string; other types
                // keep the item label.
                if (type == 0) {
                    title = owner.getResourceString(R.string.ML_Master_lbl_ChangeUsrID)
                }
                val dialog = TextInputDialog(1)
                dialog.fieldLabel = title!!
                dialog.fieldValue = if (StringUtils.isEmpty(item.value)) "" else item.value!!
                dialog.dismissDialog = false
                val inputType: InputType = if (type == 0) {
                    owner.trackEvent("Click_UsernamePencilIcon_DisplayFields", "ACC_01_01_13", "")
                    // Type 0 uses the email input type when AppUtils treats email as the username,
                    // otherwise the username type. Every other remaining type uses plain text.
                    if (AppUtils.isEmailAsUsername()) InputType.EMAIL else InputType.USERNAME
                } else {
                    InputType.TEXT
                }
                dialog.fieldType = inputType
                dialog.infoText = " "
                dialog.buttonText = owner.getResourceString(R.string.ML_MyAccount_btn_Save)
                dialog.hasValidation = true
                dialog.blankMessage = blankMessage
                dialog.hasValidation = true
                dialog.invalidMessage = invalidMessage
                val fragmentManager = owner.childFragmentManager
                // Saving goes through FieldSaveCallback with action 0, which receives the fragment
                // and the item.
                val callback = FieldSaveCallback(owner, item, 0)
                dialog.showDialog(fragmentManager, callback)
            }
        }
    }
}
