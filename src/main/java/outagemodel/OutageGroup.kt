package outagemodel

/** A row of the outage list: a state with its ZIP codes ([outageLists]), or a ZIP code; customers out and served. */
class OutageGroup(
    val stateName: String,
    val out: Int,
    val served: Int,
    val outageLists: ArrayList<OutageGroup> = ArrayList()
) {
    val nameEnglish: String get() = stateName
    val nameOther: String get() = stateName
}
