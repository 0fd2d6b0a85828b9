package app.chart

/** A chart record that carries its own bar colour. */
interface ColorRecord : ConsumptionRecord {
    fun getColor(): Int
}
