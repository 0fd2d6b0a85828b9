package app.billing

/** One bill summary row of the billing history. */
class BillingSummaryData
