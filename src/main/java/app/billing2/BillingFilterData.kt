package app.billing2

import java.util.Date

/** The billing-history filter: the chosen range (2 = 1 year, 3 = 2 years, 4 = 3 years, 5 = custom) and its dates. */
class BillingFilterData {
    var selectedRange: Int = 0
    var fromDate: Date? = null
    var toDate: Date? = null
}
