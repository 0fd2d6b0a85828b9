/*
 * Handles taps on the contact-details step, and the action id fixed at construction decides what a
 * tap does. Ids 0 and 1 move the owner's flow forward or back through owner.callbacks; id 0 first
 * checks the email and mobile values. Id 2 opens a required TextInputDialog for email, and any
 * other id opens one for mobile, each prefilled from its field, with the result going to a
 * ConfirmCallback.
 */
package app.efficiency2

import localization.ResourceStrings
import android.view.View
import com.pelnelio.intellismart.dgvcl.R
import app.callbacks.AppUtils
import app.form.InputType
import app.form.TextInputDialog
import app.form.ConfirmCallback
import app.billing5.AppHelper.Companion.showSimpleSnackBar

class ContactClickListener(private val owner: ContactDetailsFragment,
                           private val actionId: Int) : View.OnClickListener
{

    override fun onClick(view: View)
    {

        when (actionId)
        {
            0 ->
            {
                // Email is checked before mobile, so a tap shows at most one snackbar, naming the
                // first invalid field, and nothing is stored until both pass.
                if (owner.email.isInvalid())
                {
                    showSimpleSnackBar(owner.binding!!.container, ResourceStrings.getString(R.string.ML_MYACCOUNT_Txt_EmailId))
                }
                else if (owner.mobileNumber.isInvalid())
                {
                    showSimpleSnackBar(owner.binding!!.container, ResourceStrings.getString(R.string.ML_MobileNumber))
                }
                else
                {
                    // The email goes into originalItem and the mobile into currentItem;
                    // EnrollPaperlessBillingFragment.buildReviewItems labels those two fields the
                    // same way, so the pairing must stay as is.
                    owner.contactInfo?.originalItem = owner.email
                    owner.contactInfo?.currentItem = owner.mobileNumber
                    // The step advances only after both values are copied.
                    owner.callbacks?.onNext()
                }
            }

            1 ->
            {
                owner.callbacks?.onPrevious()
            }

            2 ->
            {
                val dialog = TextInputDialog(1)
                dialog.title = owner.getResourceString(R.string.ML_SETTING_Lbl_Email)
                // Prefills with the field's current text, or an empty string when the EditText
                // holds none; binding!! throws if the owner's view is already destroyed.
                dialog.value = owner.binding!!.emailDetail.editText.text?.toString() ?: ""
                dialog.inputType = InputType.EMAIL
                dialog.required = true
                dialog.requiredMessage = owner.getResourceString(R.string.ML_GuestUser_Error_Email)
                dialog.required = true
                dialog.invalidMessage = owner.getResourceString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID)
                // The second ConfirmCallback argument, 0 here and 1 in the mobile dialog, keeps
                // this dialog's result apart from the mobile one.
                dialog.show(owner.childFragmentManager, ConfirmCallback(owner, 0))
            }

            else ->
            {
                // Every id other than 0, 1 or 2 lands here, so it opens the mobile dialog.
                val dialog = TextInputDialog(1)
                dialog.title = owner.getResourceString(R.string.ML_Mobile)
                dialog.value = owner.binding!!.mobileDetail.editText.text?.toString() ?: ""
                dialog.inputType = InputType.PHONE
                dialog.required = true
                dialog.requiredMessage = owner.getResourceString(R.string.ML_ENTER_MOBILE_NUMBER)
                dialog.required = true
                dialog.invalidMessage = owner.getResourceString(R.string.ML_VALID_TEN_DIGIT_MOBILE)
                dialog.show(owner.childFragmentManager, ConfirmCallback(owner, 1))
            }
        }
    }

}
