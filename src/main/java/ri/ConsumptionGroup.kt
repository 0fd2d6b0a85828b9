package ri

/**
 * The records of one chart series (one key), in the order added; [render] and [formatting] say
 * whether this series draws its bars and its value labels.
 */
class ConsumptionGroup(records: List<Any?>) {
    val records: ArrayList<Any?> = ArrayList(records)
    var render = true
    var formatting = true

    fun add(record: Any?) {
        records.add(record)
    }

    companion object {
        /** Checks a group key before its group is stored; a null key throws. */
        @JvmStatic
        fun checkKey(key: Any?) {
            requireNotNull(key) { "group key" }
        }
    }
}
