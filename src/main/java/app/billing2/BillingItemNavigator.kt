package app.billing2

import androidx.fragment.app.Fragment

/** Opens the summary screen of a billing row (bill, daily statement, recharge, transaction) from [fragment]. */
class BillingItemNavigator(val fragment: Fragment)
