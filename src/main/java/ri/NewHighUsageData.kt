package ri

/**
 * The user's high-usage alert setting: whether it is on and the threshold it fires at; [items] the thresholds set
 * per account and service type.
 */
data class NewHighUsageData(
    var isEnabled: Boolean = false,
    var threshold: Double = 0.0,
    var unit: String = "",
    var message: String = "",
    var items: ArrayList<Item> = ArrayList()
) {
    /** A threshold of an account's service ("E" electricity, "G" gas, "W" water). */
    data class Item(var accountNumber: String = "", var serviceType: String = "", var threshold: String = "")
}
