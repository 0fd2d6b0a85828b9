package ui

import hb.ResultCallback

/** Redraws the usage chart of [host] once the chart's annotations (weather days) are ready. */
class ChartAnnotationCallback(private val host: UsageOverviewFragment) : ResultCallback {
    override fun populateChart(weatherData: List<*>) = host.updateUsageChart()
}
