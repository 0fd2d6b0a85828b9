package model

/** One bar of the demand-response chart: its label, value (kWh) and colour. */
data class DemandResponseBarData(
    var label: String = "",
    var value: Double = 0.0,
    var barColor: BarColor = BarColor()
) {
    /** A bar colour by its hex code, e.g. "#4CAF50". */
    data class BarColor(var hex: String = "#000000") {
        fun colorCode(): String = hex
    }
}
