package app.base

import androidx.lifecycle.Observer
import app.billing2.BillingHistoryFragment
import app.billing2.CurrentBillFragment
import dashboard.DashboardFragment

/**
 * An event-bus listener: either a function given the posted value, or the screen [owner] told by
 * [kind]: 2 the billing history re-runs the request named by the posted tag, 3 the current bill
 * handles the posted event, 6 the dashboard reloads its bill and banners.
 */
class ListenerFactory private constructor(
    private val owner: Any?,
    private val kind: Int,
    private val callback: ((Any?) -> Unit)?,
) : Observer<Any?> {

    constructor(owner: Any, kind: Int) : this(owner, kind, null)

    @Suppress("UNCHECKED_CAST")
    constructor(callback: (Nothing) -> Unit) : this(null, -1, callback as (Any?) -> Unit)

    override fun onChanged(value: Any?) {
        callback?.let {
            it(value)
            return
        }
        when (kind) {
            2 -> (owner as BillingHistoryFragment).handleApiEvent(value as? String)
            3 -> (owner as CurrentBillFragment).handleEvent(value as? String)
            6 -> (owner as DashboardFragment).loadBanners()
        }
    }
}
