/*
 * Keeps two radio buttons mutually exclusive: when a listener of kind 0 sees a check it clears
 * rbAbn, any other kind clears rbDob, and both call setupForm on every change, checked or not.
 */
package app.billing2

import android.widget.CompoundButton
import com.pelnelio.scm.application.widget.SCMRadioButton

internal class ToggleCheckListener(
    private val owner: EBillingFragment,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                if (isChecked) {
                    val binding = owner.binding
                    (binding.rbAbn as SCMRadioButton).isChecked = false
                }
                owner.setupForm()
            }
            else -> {
                if (isChecked) {
                    val binding = owner.binding
                    (binding.rbDob as SCMRadioButton).isChecked = false
                }
                owner.setupForm()
            }
        }
    }
}
