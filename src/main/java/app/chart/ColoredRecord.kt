package app.chart

/** A chart record with a label and a colour given as a colour string (e.g. "#83AAC3"). */
interface ColoredRecord : ConsumptionRecord {
    val colorCode: String
    val label: String
}
