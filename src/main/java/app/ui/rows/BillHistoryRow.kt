package app.ui.rows

/** One bill in the billing history list. */
class BillHistoryRow {
    var data: Any? = null
}
