package pc

import app.shapes.LayerItem
import ri.ConsumptionGroup

/** The series (record groups) of one bar chart, left to right. */
class BarDataSetHolder(groups: List<Any?>) {
    constructor() : this(emptyList())

    /** An empty holder sized for [capacity] groups. */
    constructor(capacity: Int) : this(ArrayList<Any?>(capacity))

    val groups: ArrayList<ConsumptionGroup> = ArrayList(groups.filterIsInstance<ConsumptionGroup>())

    /** The layers of a drawable assembled from this holder, bottom first. */
    val layers: ArrayList<LayerItem> = ArrayList()
}
