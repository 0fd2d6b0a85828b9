package app.payment

import androidx.fragment.app.Fragment
import com.pelnelio.scm.application.callback.IPageTitle

/**
 * A step screen of a payment or usage flow: the title its stepper shows (as an [IPageTitle]), the
 * recharge message of a prepaid payment, and the refresh hooks its host calls. A screen overrides what it
 * has; the rest stay empty.
 */
interface PaymentPlanHost : IPageTitle {
    // getTitle: a step without its own title takes BaseFragment's ("").

    /** The message shown to a prepaid user who recharges ("" on screens without a recharge). */
    val rechargeMessage: String
        get() = ""

    /** Called when the step is attached to its host, before it reads the stepper's data; nothing to set up by default. */
    fun initializeFragment() {}

    /**
     * The flow host this step reports to: its parent fragment, else its activity, when that is a [PaymentNavigator].
     * (Not named getNavigator: BaseFragment.getNavigator returns the module navigator.)
     */
    fun createNavigator(): PaymentNavigator? {
        val fragment = this as? Fragment ?: return null
        return fragment.parentFragment as? PaymentNavigator ?: fragment.activity as? PaymentNavigator
    }

    /** Called when the bill data was reloaded. */
    fun onBillRefresh() {}

    /** Called when the screen's data should be loaded again. */
    fun onDataRefresh() {}

    /** Called when the screen's list was updated. */
    fun onListUpdated() {}
}
