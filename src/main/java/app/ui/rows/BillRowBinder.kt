package app.ui.rows

/** The current bill's breakdown row (the bill screen's name for it). */
internal typealias BillRowBinder = BillBreakdownAdapterDelegate
