package storage

/** The start-up configuration groups of GetAllUrlInfo (URLs, metrics, read rights, configs, modules, settings), kept in memory by group. */
object ConfigStore {
    private val groups = HashMap<String, List<Any?>>()

    /** Replaces group [name] with [items]. */
    @JvmStatic
    fun put(name: String, items: List<Any?>) = synchronized(groups) { groups[name] = ArrayList(items) }

    /** The items of group [name] (empty when none arrived). */
    @JvmStatic
    fun get(name: String): List<Any?> = synchronized(groups) { groups[name] ?: emptyList() }
}
