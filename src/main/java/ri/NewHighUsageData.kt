package ri

/** The user's high-usage alert setting: whether it is on and the threshold it fires at. */
data class NewHighUsageData(
    var isEnabled: Boolean = false,
    var threshold: Double = 0.0,
    var unit: String = "",
    var message: String = ""
)
