package app.billing2

/** One entry of a chart legend: its label and colour. */
class LegendInfo(val label: String, val color: Int)
