package app.units

/** Distance units by code: 1 kilometres, 2 nautical miles, 3 statute miles. */
object UnitSelector {

    /** The 0-based position of distance unit [unit] (1 km, 2 nautical miles, 3 miles); -1 for another code. */
    @JvmStatic
    fun unitIndex(unit: Int): Int = if (unit in 1..3) unit - 1 else -1
}
