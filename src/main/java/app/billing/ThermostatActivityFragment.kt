package app.billing

import androidx.fragment.app.DialogFragment

/** A dialog whose buttons first run the caller's click listener, then [handleAction] (1 closes it). */
open class ThermostatActivityFragment : DialogFragment() {

    /** Action 1 (after a button's own listener) closes the dialog; other actions do nothing. */
    open fun handleAction(action: Int) {
        if (action == 1) dismissAllowingStateLoss()
    }
}
