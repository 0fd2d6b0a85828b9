package app.navigation

import androidx.fragment.app.Fragment
import app.payment.PaymentNavigator

/** A step screen of an efficiency flow: it reaches the flow that hosts it (parent fragment, else activity). */
interface EfficiencyHost {
    // Not getNavigator: BaseFragment.getNavigator (another type) would clash in the step screens.
    fun stepNavigator(): PaymentNavigator? {
        val fragment = this as? Fragment ?: return null
        return fragment.parentFragment as? PaymentNavigator ?: fragment.activity as? PaymentNavigator
    }
}
