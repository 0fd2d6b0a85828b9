package app.base

import androidx.lifecycle.Observer
import app.billing2.BillingHistoryFragment
import app.billing2.CurrentBillFragment
import dashboard.DashboardFragment

/**
 * An event-bus listener that tells the screen [owner] of a posted event, by [kind]: 2 the billing
 * history re-runs the request named by the posted tag, 3 the current bill handles the posted
 * event, 6 the dashboard reloads its bill and banners.
 */
class ListenerFactory(private val owner: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> (owner as BillingHistoryFragment).handleApiEvent(value as? String)
            3 -> (owner as CurrentBillFragment).handleEvent(value as? String)
            6 -> (owner as DashboardFragment).loadBanners()
        }
    }
}
