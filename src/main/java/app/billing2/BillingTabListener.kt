/*
 * Reacts to tab changes in BillingFragment's tab layout. Selecting a tab hides the keyboard, logs
 * the tab's title and, only when the tab's tag is a NotificationType, shows the module with that
 * tag's key. Reselecting a tab only logs it, and unselecting one does nothing.
 */
package app.billing2

import app.callbacks.dismissKeyboard
import app.model.NotificationType
import com.braintreepayments.api.k_2
import com.google.android.material.tabs.TabLayout

class BillingTabListener(
    private val fragment: BillingFragment,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val module = tab?.tag as? NotificationType
        fragment.binding.tlBilling.dismissKeyboard()
        k_2.j("BillingFragment", "Tab Selected: ${module?.title}")
        module?.let { fragment.showModule(null, it.key) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val module = tab?.tag as? NotificationType
        k_2.j("BillingFragment", "Tab ReSelected: ${module?.title}")

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
}
