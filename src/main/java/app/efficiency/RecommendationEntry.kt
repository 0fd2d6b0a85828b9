package app.efficiency

import java.io.Serializable

/**
 * One month of the neighbour comparison: the home's electric (power) and other-utility value for
 * a year/month, with its label.
 */
class RecommendationEntry(
    var year: String = "",
    var month: String = "",
    var label: String = "",
    var powerValue: String = "0",
    var neighborValue: String = "0",
) : Serializable
