package model

/** One usage reading of a meter: when, how much, its cost and the rate text. */
data class UsageRecord(
    var timestamp: String = "",
    var dateKey: String = "",
    var meterNumber: String = "",
    var value: String = "",
    var amount: String = "",
    var rate: String? = null
)
