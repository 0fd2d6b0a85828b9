package app.ui.rows

/** One day of the prepaid daily statement in the history list (the result callback's name for [DailyChargeRow]). */
typealias AddressRow = DailyChargeRow
