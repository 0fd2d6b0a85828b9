/*
 * Keeps the individual and business radio buttons of a DirectDebitFragment mutually exclusive.
 * Kind 0 unchecks business when its button turns on, and other kinds uncheck individual. Either
 * way the fragment then refreshes which fields are shown.
 */
package app.billing2

import android.widget.CompoundButton

internal class CheckedChangeListener(
    val owner: DirectDebitFragment,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val directDebitFragment = owner
        when (kind) {
            0 -> {
                if (isChecked) {
                    directDebitFragment.binding.rbBusiness.setChecked(false)
                }
                // Runs on uncheck as well, so visibility follows every state change.
                directDebitFragment.updateFieldVisibility()
            }

            else -> {
                if (isChecked) {
                    directDebitFragment.binding.rbIndividual.setChecked(false)
                }
                directDebitFragment.updateFieldVisibility()
            }
        }
    }
}
