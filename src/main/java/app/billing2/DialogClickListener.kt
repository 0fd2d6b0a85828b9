/*
 * Handles clicks on a PreLoginMakePaymentFragment by kind. Kind 0 shows the disclaimer in a
 * dialog. Kind 1 sets up a ValidationManager over the amount, contact and email field validators,
 * reporting to a BillActionHandler of kind 5. Any other kind triggers the activity's back
 * navigation.
 */
package app.billing2

import android.app.Activity
import android.text.Html
import android.view.View
import app.billing2.PreLoginMakePaymentFragment as DisclaimerFragment
import app.billing5.DialogHelper
import localization.ResourceStrings as LabelHelper
import com.pelnelio.intellismart.dgvcl.R
import password.validation.ValidationManager

internal class DialogClickListener(
    val owner: DisclaimerFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Requires the disclaimer view to exist and its context to be an Activity;
                // otherwise the cast throws.
                val activity = owner.binding.disclaimerText?.context as Activity
                val title = LabelHelper.getString(R.string.ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer)
                // Html.fromHtml with flag 0 (legacy mode) parses the markup, and toString drops
                // the styling, so the dialog receives plain text.
                DialogHelper.showDialog(
                    Html.fromHtml(
                        LabelHelper.getString(R.string.ML_Emergency_Disclaimer), 0
                    ).toString(),
                    activity,
                    title
                )
            }

            1 -> {
                val creditCardValidatorInstance =
                    ValidationManager(owner.requireContext()).apply {
                        listener = BillActionHandler(owner, 5)
                    }

                // The three fields are forced with !!, so each must already be set up or this
                // throws NullPointerException.
                creditCardValidatorInstance.setValidationArray(
                    owner.amountField!!.validator,
                    owner.contactField!!.validator,
                    owner.emailField!!.validator
                )
            }

            else -> {
                owner.activity?.onBackPressed()
            }
        }
    }
}
