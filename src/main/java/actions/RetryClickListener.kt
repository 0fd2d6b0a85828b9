package actions

import android.view.View
import app.efficiency2.BudgetMyBillFragment
import app.network.ApiError

/** The Retry action after a failed request ([error]) on [target]; [kind] 17 reloads the budget recommendation. */
class RetryClickListener(private val kind: Int, private val target: Any, private val error: ApiError) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            17 -> (target as BudgetMyBillFragment).loadRecommendation()
        }
    }
}
