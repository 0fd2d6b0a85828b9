package app.chart

/** The tapped data set's value formatter, handed to a GraphBinder with the tooltip data. */
typealias GraphValueFormatter = com.github.mikephil.charting.formatter.ValueFormatter
