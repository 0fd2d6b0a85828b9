package app.billing2

/** The billing summary screen under the name its result callback (BillingDataCallback) uses. */
typealias BillingFragment2 = BillingHistoryFragment
