package com.pelnelio.scm.module.billing.model

/** One day of the prepaid daily charge statement. */
class DailyChargeStatementData {
    /** The day of the row, as the server writes it (the statement is sorted by it). */
    var date: String = ""
}
