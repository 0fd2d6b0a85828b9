package app.base

import app.billing.BillData

/** A bill row carrying its bill data (with the billing period) for the billing period picker. */
data class BillingPeriodData(val billData: BillData)
