package app.chart

import c4.g_2
import d4.l_2
import f4.d_2

/**
 * Fills a chart's tooltip view for the tapped entry. Subclasses override either bindView (entry
 * and highlight) or bindGraph (the chart's formatters); bindView passes on to bindGraph.
 */
abstract class GraphBinder {
    /** The chart formatters given to bindGraph; set by the marker before binding. */
    var axisFormatter: GraphAxisFormatter? = null
    var valueFormatter: GraphValueFormatter? = null

    open fun bindView(scmGraphData: GraphData, xAxisFormatter: l_2?, yAxisFormatter: d_2?, view: g_2) {
        bindGraph(scmGraphData, axisFormatter, valueFormatter, view)
    }

    open fun bindGraph(
        scmGraphData: GraphData,
        scmGraphAxisFormatter: GraphAxisFormatter?,
        scmGraphValueFormatter: GraphValueFormatter?,
        view: GraphItemView,
    ) {
    }
}
