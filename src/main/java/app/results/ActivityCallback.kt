package app.results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.billing2.PaymentMethodStepThreeFragment

/**
 * A screen's answer to an activity it started for a result; kind 3: the payment-plan method step
 * after the payment details were edited in the browser.
 */
class ActivityCallback(
    private val owner: PaymentMethodStepThreeFragment,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            3 -> {
                // A completed edit counts like a picked method: success shown, details refreshed.
                if (result.resultCode == Activity.RESULT_OK) {
                    PaymentMethodStepThreeFragment.showUpdateSuccess(owner)
                    owner.hasManualPayment = true
                    owner.populateDetails()
                }
            }
        }
    }
}
