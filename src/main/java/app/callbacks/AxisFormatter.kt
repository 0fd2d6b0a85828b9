package app.callbacks

/** The ChartStyler under the name the efficiency-rank charts use. */
typealias AxisFormatter = ChartStyler
