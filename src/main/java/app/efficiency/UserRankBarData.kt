package app.efficiency

/** One month of the user's neighbourhood rank, as the yearly rank chart draws (a ParsedValue point) and labels it. */
class UserRankBarData(
    /** The rank, as the server sent it (a number). */
    var rankValue: String = "",
    /** Short month name ("Jan"). */
    var monthLabel: String = "",
    /** Four-digit year ("2023"). */
    var yearLabel: String = "",
) : ParsedValue() {
    init {
        // The point's value is the rank; the chart's axis labels read the year (label) and the month (unit).
        value = rankValue
        label = yearLabel
        unit = monthLabel
    }
}
