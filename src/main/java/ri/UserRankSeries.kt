package ri

/** The user's monthly ranks, one record per month, drawn as the yearly rank line. */
class UserRankSeries(entries: List<Any?>) {
    val entries: ArrayList<Any?> = ArrayList(entries)
}
