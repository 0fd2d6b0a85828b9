/*
 * Runs one of five actions on click, chosen by the eventType fixed at construction: 0 validates
 * the account number field, 1 logs a cancel event and steps the navigator back, 2 shows a progress
 * dialog with two localized strings, 3 steps the navigator forward, and any other value finishes
 * the host activity.
 */
package app.billing2

import android.view.View
import app.callbacks.ProgressDialogHolder
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R
import password.validation.ValidationManager

class PaymentButtonClickListener(
    @JvmField val fragment: PreLoginPaymentStepOneFragment,
    @JvmField val eventType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // eventType never changes after construction, so one listener instance always takes the
        // same branch; a separate instance is needed for each button.
        when (eventType) {
            0 -> {
                val validationManager = ValidationManager(fragment.requireContext())
                // The handler is attached before setValidationArray is called, so a result
                // produced during that call can still reach it.
                validationManager.listener = BillActionHandler(fragment, 6)
                // accountNumberInput!! throws when the field was never set up. The result is delivered
                // through ValidationResultListener with index 6.
                validationManager.setValidationArray(fragment.accountNumberInput!!.validator)
            }
            1 -> {
                fragment.trackUserBehavior(
                    "Billing", "Pre Login", "Click_Cancel_BackToPreLoginScreen", "BIL_01_04_42"
                )
                // navigator is nullable, so a fragment without one silently ignores the back press
                // here and in the forward branch.
                fragment.navigator?.onPrevious()
            }
            2 -> {
                val verificationNote = ResourceStrings.getString(R.string.ML_OTP_VerficationNote)
                val activity = fragment.requireActivity()
                ProgressDialogHolder.showDialog(
                    verificationNote, activity, ResourceStrings.getString(R.string.ml_welcome_utility)
                )
            }
            3 -> {
                fragment.navigator?.onNext()
            }
            else -> {
                // This branch catches every eventType outside 0–3; a fragment already detached has
                // a null activity and nothing happens.
                fragment.activity?.finish()
            }
        }
    }
}
