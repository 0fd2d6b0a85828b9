package app.efficiency

import java.io.Serializable

/**
 * One month of the neighbour comparison: the home's electric (power) and other-utility value for
 * a year/month, with its label. The chart's primary / alternate texts and value1 / value2 are the
 * same two values under the names other screens read.
 */
class RecommendationEntry(
    var year: String = "",
    var month: String = "",
    var label: String = "",
    var powerValue: String = "0",
    var neighborValue: String = "0",
) : Serializable {
    /** Shown when the power value is not asked for. */
    val primaryText: String get() = neighborValue
    /** Shown for the power (electric) chart. */
    val alternateText: String get() = powerValue
    val value1: String get() = powerValue
    val value2: String get() = neighborValue
}
