package callbacks

import app.efficiency2.BudgetMyBillFragment
import app.network.ApiError
import app.response.ActionRunnable

/** The retry offered on the session-error sheet after [error] on [target]; [kind] 22 reloads the budget recommendation. */
class SessionRetryTask(private val target: Any, private val error: ApiError, private val kind: Int) : ActionRunnable {
    override fun run() {
        when (kind) {
            22 -> (target as BudgetMyBillFragment).loadRecommendation()
        }
    }
}
