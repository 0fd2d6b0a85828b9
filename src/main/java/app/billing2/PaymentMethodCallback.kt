/*
 * Applies an ActivityResult to one of two fragments, chosen by caseIndex. Index 0 hands the result
 * to PaymentMethodFragment. Any other index resets PaymentMethodStepThreeFragment's selection and
 * adopts the result code as its payment method. Codes DD and DC, matched case-insensitively, open
 * the in-app browser, while MANUAL and all other codes show an update success and repopulate the
 * details.
 */
package app.billing2

import android.content.Intent
import app.base.BaseFragment
import app.billing.model.PaymentDataStore
import payment2.PaymentMethodFragment
import app.selection.ActivityResult
import app.selection.FilterChangeListener
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity

class PaymentMethodCallback(
    val owner: BaseFragment,
    val caseIndex: Int) : FilterChangeListener {
    /**
     * owner must be the fragment type its index expects, or the cast throws ClassCastException.
     */
    override fun onFilterChanged(activityResult: ActivityResult) {
        when (caseIndex) {
            0 -> (owner as PaymentMethodFragment).also {
                it.activityResult = activityResult
                it.onResultReceived()
            }
            else -> (owner as PaymentMethodStepThreeFragment).also { fragment ->
                fragment.hasManualPayment = false
                // Clearing these first keeps a previously matched store or step from carrying over
                // to the new selection.
                fragment.dataStore = null
                fragment.stepState = null
                fragment.paymentMethod = "MANUAL"
                // The result's code replaces the value assigned just above.
                fragment.paymentMethod = activityResult.code
                if (fragment.paymentMethod.equals("DD", true) || fragment.paymentMethod.equals("DC", true)) {
                    val intent = Intent(fragment.requireActivity(), SCMIFrameBrowserActivity::class.java)
                    // The launch URL extra is passed as an empty string.
                    intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", "")
                    intent.putExtra("com.pelnelio.scm.KEY_TITLE", "Edit your payment details")
                    // On this path hasManualPayment stays false and populateDetails is not called;
                    // the launcher's own result callback takes over.
                    fragment.detailsLauncher.launch(intent)
                } else {
                    if (!fragment.paymentMethod.equals("MANUAL", true)) {
                        PaymentMethodStepThreeFragment.showUpdateSuccess(fragment)
                        fragment.hasManualPayment = true
                        // The first item whose code equals the payment method, ignoring case,
                        // becomes dataStore. If none matches, dataStore stays null.
                        var iterator = fragment.directDebitItems.iterator()
                        while (iterator.hasNext()) {
                            val directDebitItem = iterator.next() as PaymentDataStore
                            if (fragment.paymentMethod.equals(directDebitItem.code, true)) {
                                fragment.dataStore = directDebitItem
                                break
                            }
                        }
                        fragment.populateDetails()
                    } else {
                        PaymentMethodStepThreeFragment.showUpdateSuccess(fragment)
                        fragment.hasManualPayment = true
                        fragment.populateDetails()
                    }
                }
            }
        }
    }
}
