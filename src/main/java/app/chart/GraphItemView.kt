package app.chart

/** The tooltip view a GraphBinder fills (the chart's marker view). */
typealias GraphItemView = c4.g_2
