package app.efficiency

/** The demand-response events of the account (GETDRDATA) with its totals, or the message shown when there are none. */
class DRParse(
    var events: ArrayList<Any> = ArrayList(),
    var message: String = "",
    var summary: app.efficiency2.DrEventFragment.Summary? = null
)
