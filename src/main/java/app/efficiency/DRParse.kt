package app.efficiency

/** The demand-response events of the account (GETDRDATA), or the message shown when there are none. */
class DRParse(
    var events: ArrayList<Any> = ArrayList(),
    var message: String = ""
)
