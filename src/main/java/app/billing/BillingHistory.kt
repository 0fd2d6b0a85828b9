package app.billing

/** The billing history (its bills and payments) under the name its screen's result callback uses. */
typealias BillingHistory = com.pelnelio.scm.module.billing.model.BillHistoryList
