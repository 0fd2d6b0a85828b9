package pc

import ri.ConsumptionGroup

/** The series (record groups) of one bar chart, left to right; [entries] is the same list. */
class BarDataSetHolder(groups: List<Any?>) {
    constructor() : this(emptyList())

    val groups: ArrayList<ConsumptionGroup> = ArrayList(groups.filterIsInstance<ConsumptionGroup>())
    val entries: ArrayList<ConsumptionGroup> get() = groups
}
