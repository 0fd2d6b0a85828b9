package app.billing

/** The billing history answer: its bills and payments. */
typealias BillingHistoryData = com.pelnelio.scm.module.billing.model.BillHistoryList
