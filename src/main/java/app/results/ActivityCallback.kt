package app.results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.billing2.PaymentMethodStepThreeFragment

/**
 * A screen's answer to an activity it started for a result; kind 3: the payment-plan method step
 * after the payment details were edited in the browser; kind 12: the payment-method screen after a new method
 * was added (PaymentMethodActivity); kind 13: the PDF viewer (PDFViewerActivity).
 */
class ActivityCallback(
    private val owner: Any,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            3 -> {
                // A completed edit counts like a picked method: success shown, details refreshed.
                val owner = owner as PaymentMethodStepThreeFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    PaymentMethodStepThreeFragment.showUpdateSuccess(owner)
                    owner.hasManualPayment = true
                    owner.populateDetails()
                }
            }
            // An OK result is handed on to this screen's caller, and the screen closes; others keep it open.
            12, 13 -> {
                val activity = owner as Activity
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK, result.data)
                    activity.finish()
                }
            }
        }
    }
}
