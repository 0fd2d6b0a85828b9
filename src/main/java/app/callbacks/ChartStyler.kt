package app.callbacks

import android.graphics.Typeface
import c4.g_2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.formatter.ValueFormatter
import d4.j_2
import z3.EasingFunction

/**
 * Collects the look of one CombinedChart (axes, grid, formatters, text, offsets, marker,
 * animation) and applies it with the data in one go when render() is called.
 */
class ChartStyler(val chart: CombinedChart) {
    private var xAxisOn = true
    private var yAxisOn = true
    private var xGrid = false
    private var yGrid = true

    /** The combined data shown. */
    var chartData: j_2? = null

    /** Formatters: x axis, y axis, both axes, values over bars/points. */
    var xFormatter: ValueFormatter? = null
    var yFormatter: ValueFormatter? = null
    var labelFormatter: ValueFormatter? = null
    var valueFormatter: ValueFormatter? = null

    /** Axis label colours (x and y); axisTextColor sets both. */
    var xAxisTextColor: Int? = null
    var yAxisTextColor: Int? = null
    var axisTextColor: Int?
        get() = xAxisTextColor
        set(value) { xAxisTextColor = value; yAxisTextColor = value }
    var gridColor: Int? = null

    /** Value text style. */
    var valueTextColor: Int? = null
    var valueTextSize: Float? = null
    var valueTypeface: Typeface? = null

    /** Axis label typefaces (x and y); axisTypeface sets both. */
    var xAxisTypeface: Typeface? = null
    var yAxisTypeface: Typeface? = null
    var axisTypeface: Typeface?
        get() = xAxisTypeface
        set(value) { xAxisTypeface = value; yAxisTypeface = value }

    /** Legend and description style; the chart draws no legend, screens build theirs from these. */
    var legendTypeface: Typeface? = null
    var legendTextSize: Float? = null
    var legendTextColor: Int? = null
    var descriptionColor: Int? = null
    var axisLineWidth = 1f
    var gridLineWidth = 1f

    /** Whether labels and values are drawn; showBorder draws nothing here. */
    var showLabels = true
    var showValues: Boolean? = null
    var showBorder = false
    var clipValues = false
    var showXAxis: Boolean
        get() = xAxisOn
        set(value) { xAxisOn = value }
    var showYAxis: Boolean
        get() = yAxisOn
        set(value) { yAxisOn = value }

    /** Space after the last category, in categories (bar spacing). */
    var barWidth: Float? = null

    /** Extra space around the plot (left/right and top/bottom). */
    var xOffset: Float? = null
    var yOffset: Float? = null
    var bottomOffset: Float? = null

    /** Value axis range; NaN leaves it to the data. */
    var yAxisMinimum = Float.NaN
    var yAxisMaximum = Float.NaN

    /** Room after the last category, in categories, set directly (overrides barWidth). */
    var xAxisSpaceMax: Float? = null

    /** Touch settings: the chart replacement has no drag, zoom or legend, so these are kept only. */
    var dragEnabled = false
    var pinchZoomEnabled = false
    var legendEnabled = true
    private var scaleX = false
    private var scaleY = false

    /** Y label count; x label count (x labels thin themselves out when crowded). */
    var labelCount: Int? = null
    var xLabelCount: Int? = null

    var markerView: g_2? = null

    var animationDuration = 0
    var easing: EasingFunction? = null

    /** Shows or hides the x and y axes. */
    fun setAxesEnabled(x: Boolean, y: Boolean) {
        xAxisOn = x
        yAxisOn = y
    }

    /** Vertical (x) and horizontal (y) grid lines. */
    fun setGridEnabled(vertical: Boolean, horizontal: Boolean) {
        xGrid = vertical
        yGrid = horizontal
    }

    /** Grid on/off, then vertical (x) and horizontal (y) lines; off hides both. */
    fun setGridEnabled(enabled: Boolean, verticalLines: Boolean, horizontalLines: Boolean) {
        xGrid = enabled && verticalLines
        yGrid = enabled && horizontalLines
    }

    /** Pinch/drag scaling per axis (kept only, see dragEnabled). */
    fun enableScaling(x: Boolean, y: Boolean) {
        scaleX = x
        scaleY = y
    }

    /** Legend placement; the chart draws no legend, so only text colour follows night mode. */
    fun configureLegend(horizontalLeft: Boolean, vertical: Boolean, nightMode: Boolean) {
        this.legendAtLeft = horizontalLeft
        this.legendVertical = vertical
        this.legendNightMode = nightMode
    }

    private var legendAtLeft = false
    private var legendVertical = false
    private var legendNightMode = false

    /** Applies every setting to the chart, sets its data, and starts the animation. */
    fun render() {
        val x = chart.xAxis
        val y = chart.axisLeft
        x.isEnabled = xAxisOn && showLabels
        y.isEnabled = yAxisOn && showLabels
        x.drawGridLines = xGrid
        y.drawGridLines = yGrid
        gridColor?.let { x.gridColor = it; y.gridColor = it }
        xAxisTextColor?.let { x.textColor = it }
        yAxisTextColor?.let { y.textColor = it }
        xAxisTypeface?.let { x.typeface = it }
        yAxisTypeface?.let { y.typeface = it }
        if (!yAxisMinimum.isNaN()) y.axisMinimum = yAxisMinimum
        if (!yAxisMaximum.isNaN()) y.axisMaximum = yAxisMaximum
        x.valueFormatter = xFormatter ?: labelFormatter ?: x.valueFormatter
        y.valueFormatter = yFormatter ?: labelFormatter ?: y.valueFormatter
        labelCount?.let { y.labelCount = it }
        xLabelCount?.let { x.labelCount = it }
        barWidth?.let { x.spaceMax = it - 0.5f }
        xAxisSpaceMax?.let { x.spaceMax = it }

        val data = chartData
        if (data != null) {
            for (set in data.dataSets()) {
                valueFormatter?.let { set.valueFormatter = it }
                valueTextColor?.let { set.valueTextColor = it }
                valueTextSize?.let { set.valueTextSize = it }
                valueTypeface?.let { set.valueTypeface = it }
                showValues?.let { set.drawValues = it }
            }
            data.k()
        }
        if (xOffset != null || yOffset != null || bottomOffset != null) {
            val side = xOffset ?: chart.extraLeft
            chart.q(side, yOffset ?: chart.extraTop, bottomOffset ?: yOffset ?: chart.extraBottom)
            chart.k(side, xOffset ?: chart.extraRight)
        }
        chart.marker = markerView
        chart.data = data
        if (animationDuration > 0) chart.animateY(animationDuration, easing) else chart.invalidate()
    }

    companion object {
        /** Sets the x axis formatter (written as a static call by some screens). */
        @JvmStatic
        fun setXAxisFormatter(styler: ChartStyler, formatter: ValueFormatter?) {
            styler.xFormatter = formatter
        }
    }
}
