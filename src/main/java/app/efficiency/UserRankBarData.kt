package app.efficiency

/** One month of the user's neighbourhood rank, as the yearly rank chart draws and labels it. */
class UserRankBarData(
    /** The rank, as the server sent it (a number). */
    var rankValue: String = "",
    /** Short month name ("Jan"). */
    var monthLabel: String = "",
    /** Four-digit year ("2023"). */
    var yearLabel: String = "",
) {
    /** The year, as the chart's axis labels read it. */
    val label: String? get() = yearLabel

    /** The month, as the chart's axis labels read it. */
    val unit: String get() = monthLabel
}
