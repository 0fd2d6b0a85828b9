package app.chart

/** The chart's x-axis formatter, handed to a GraphBinder with the tooltip data. */
typealias GraphAxisFormatter = com.github.mikephil.charting.formatter.ValueFormatter
