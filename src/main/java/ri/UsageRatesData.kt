package ri

/** One current rate of the account's tariff (tier or time-of-use band). */
data class UsageRatesData(
    var name: String = "",
    var rate: Double = 0.0,
    var unit: String = "",
    var fromTime: String = "",
    var toTime: String = ""
)
