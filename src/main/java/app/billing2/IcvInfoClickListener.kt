/*
 * Handles taps on the ICV screen. Action 0 builds a ValidationManager on the tapped view's
 * context, hands its results to BillActionHandler, and gives it the ICV field's validators. Every
 * other action submits the fragment directly.
 */
package app.billing2

import android.view.View
import password.validation.ValidationManager

class IcvInfoClickListener(
    val fragment: IcvFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val context = view.context

                val validationManager = ValidationManager(context)
                validationManager.listener = BillActionHandler(fragment, 0)
                validationManager.setValidationArray(
                    fragment.icvTextField.validator
                )

            }

            else -> {
                fragment.submit()
            }
        }
    }
}
