package app.efficiency

/** A demand response event of a device: what it is, its countdown, opt status, duration and savings. */
data class DrEvent(
    val eventId: String = "",
    val manufacturer: String = "",
    val model: String = "",
    val licensePlateNumber: String = "",
    val countDown: String = "",
    val optStatus: String = "",
    val eventDuration: String = "",
    val savings: Savings = Savings()
) : java.io.Serializable {
    /** The event's line in a list: the device, the opt status and the time to the event. */
    val title: String get() = listOf("$manufacturer $model".trim(), optStatus, countDown).filter { it.isNotBlank() }.joinToString(" \u00b7 ")

    /** Units and money saved and the incentive earned (of an event, a year or a month). */
    data class Savings(
        val savedUnits: String = "0",
        val savedAmount: String = "0",
        val incentiveEarned: String = "0"
    ) : java.io.Serializable
}
