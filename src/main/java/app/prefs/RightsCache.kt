package app.prefs

/**
 * The user's rights held in memory for this run: the feature switches and the role entries last parsed. The
 * parsers empty them when the server sends new ones (the stored copies are kept by their save tasks).
 */
object RightsCache {
    /** Feature switch by feature name. */
    @JvmField
    val features: MutableMap<String, Boolean> = HashMap()

    /** Role access entries. */
    @JvmField
    val items: MutableList<Any?> = ArrayList()

    /** Metric entries (name and unit per utility) of the start-up configuration. */
    @JvmField
    val metrics: MutableList<Any?> = ArrayList()

    /** Read-right entries of the start-up configuration. */
    @JvmField
    val readRights: MutableList<Any?> = ArrayList()

    /** How many read rights have been counted since [readRights] was last refilled. */
    @JvmField
    var readRightCount: Int = 0
}
