/*
 * Chart record holding label, unit and value as text; getValue converts the value text to a float
 * through StringUtils.
 */
package app.efficiency

import app.chart.ConsumptionRecord
import app.callbacks.StringUtils

open class ParsedValue : ConsumptionRecord {
    var rank = 0
    var label: String? = null
    var unit: String? = null
    var value: String? = null

    constructor()

    /** A label with its value text. */
    constructor(label: String?, value: String?) {
        this.label = label
        this.value = value
    }

    /**
     * Sorting and comparison go by this converted float, never by the raw text.
     */
    override fun getValue(): Float = StringUtils.toFloatValue(value)

    override fun compareTo(other: ConsumptionRecord): Int = getValue().compareTo(other.getValue())
}
