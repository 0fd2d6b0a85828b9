package app.billing

/** The bill summary answer. */
class BillSummaryData
