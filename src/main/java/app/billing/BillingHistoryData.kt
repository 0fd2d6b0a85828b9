package app.billing

/** The billing history answer. */
class BillingHistoryData
