package app.ui.rows

import com.pelnelio.scm.module.billing.model.DailyChargeStatementData

/** One day of the prepaid daily charge statement in the history list. */
class DailyChargeRow(val data: DailyChargeStatementData)
