package hb

/** Told when the weather days of a usage chart are ready (their icons resolved), to draw the chart. */
fun interface ResultCallback {
    fun populateChart(weatherData: List<*>)
}
