package app.billing2

/** The billing history screen's handler of one view-model result, by kind ([BillingDataCallback]). */
typealias HistoryResultHandler = BillingDataCallback
