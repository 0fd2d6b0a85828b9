package u

/** Maps a kind value (an enum, a number or a numeric text) to its ordinal; -1 when it has none. */
object UnitSelector {
    @JvmStatic
    fun ordinalOf(value: Any?): Int = when (value) {
        is Enum<*> -> value.ordinal
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: -1
        else -> -1
    }
}
