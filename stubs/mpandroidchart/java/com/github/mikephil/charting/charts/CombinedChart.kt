// Small replacement for MPAndroidChart written for this app (called members only).
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import c4.ValueAxis
import c4.g_2
import c4.h_2
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.LineDataSet
import d4.c_2
import d4.j_2
import d4.l_2
import f4.d_2
import z3.EasingFunction
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * A chart view that draws bar series (side by side or stacked) and line series over one set of
 * categories, with a value axis on the left, category labels below, grid lines and a marker
 * view shown over the tapped entry.
 */
open class CombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** The data; setting it recomputes the ranges and redraws. */
    var data: j_2? = null
        set(value) {
            field = value
            value?.k()
            highlight = null
            invalidate()
        }

    val xAxis = h_2()
    /**
     * Only a left value axis exists here; MPAndroidChart also has a right value axis, which is
     * enabled by default.
     */
    val axisLeft = ValueAxis()

    /** Shown over the tapped entry. */
    var marker: g_2? = null

    var highlight: d_2? = null
        private set

    private val density = resources.displayMetrics.density
    /** Extra space (px) around the plot. */
    var extraLeft = 0f
    var extraTop = 0f
    var extraRight = 0f
    var extraBottom = 0f
    private var phase = 1f
    private var animator: ValueAnimator? = null

    private val content = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /** Extra space (px) left of, above and below the plot. */
    fun q(left: Float, top: Float, bottom: Float) {
        extraLeft = left
        extraTop = top
        extraBottom = bottom
        invalidate()
    }

    /** As q(Float, Float, Float), with the bottom space in whole pixels. */
    fun q(left: Float, top: Float, bottom: Int) = q(left, top, bottom.toFloat())

    /** Extra space (px) left and right of the plot. */
    fun k(left: Float, right: Float) {
        extraLeft = left
        extraRight = right
        invalidate()
    }

    /** Removes the data and the highlight. */
    fun c() {
        data = null
    }

    /** Grows the values from the base line to their height over [durationMillis]. */
    fun animateY(durationMillis: Int, easing: EasingFunction?) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            if (easing != null) interpolator = easing
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    // ---- geometry ----

    private var yBottom = 0f
    private var yTop = 1f
    private var slotWidth = 1f

    private fun yPx(value: Float): Float =
        content.bottom - (value * phase - yBottom) / (yTop - yBottom) * content.height()

    private fun xCenter(index: Float): Float = content.left + (index + 0.5f) * slotWidth

    private fun layoutPlot(d: j_2) {
        yBottom = if (axisLeft.axisMinimum.isNaN()) min(0f, d.yMin) else axisLeft.axisMinimum
        yTop = if (axisLeft.axisMaximum.isNaN()) d.yMax + (d.yMax - yBottom) * 0.1f else axisLeft.axisMaximum
        if (yTop <= yBottom) yTop = yBottom + 1f
        axisLeft.axisRange = yTop - yBottom

        applyAxisText(axisLeft.textSize, axisLeft)
        val yLabelWidth = if (axisLeft.isEnabled) {
            yLabels().maxOfOrNull { textPaint.measureText(it.second) }?.plus(6 * density) ?: 0f
        } else 0f
        applyAxisText(xAxis.textSize, xAxis)
        val xLabelHeight = if (xAxis.isEnabled) textPaint.textSize + 8 * density else 0f
        content.set(
            paddingLeft + extraLeft + yLabelWidth,
            paddingTop + extraTop + 6 * density,
            width - paddingRight - extraRight - 4 * density,
            height - paddingBottom - extraBottom - xLabelHeight,
        )
        slotWidth = content.width() / max(d.xCount + xAxis.spaceMax - 0.5f, 1f)
    }

    private fun yLabels(): List<Pair<Float, String>> {
        val count = max(axisLeft.labelCount, 2)
        return (0 until count).map {
            // Labels split the range into equal steps with exactly labelCount values, e.g. 0 to 50
            // with 5 labels gives 0, 12.5, 25, 37.5 and 50; MPAndroidChart instead rounds the step
            // to a readable interval unless a forced label count is set.
            val v = yBottom + (yTop - yBottom) * it / (count - 1)
            v to axisLeft.label(v)
        }
    }

    private fun applyAxisText(sizeDp: Float, axis: c4.a_2) {
        textPaint.textSize = sizeDp * density
        textPaint.color = axis.textColor
        textPaint.typeface = axis.typeface
    }

    // ---- drawing ----

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data the view stays blank, whereas MPAndroidChart draws its no-data text; this
        // stub also draws no legend and no description label, both of which MPAndroidChart shows
        // by default.
        val d = data ?: return
        if (d.dataSets().all { it.entries.isEmpty() }) return
        layoutPlot(d)
        drawAxes(canvas, d)
        drawBars(canvas, d)
        drawLines(canvas, d)
        drawMarker(canvas, d)
    }

    private fun drawAxes(canvas: Canvas, d: j_2) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = density
        for ((v, text) in yLabels()) {
            val y = content.bottom - (v - yBottom) / (yTop - yBottom) * content.height()
            if (axisLeft.drawGridLines) {
                paint.color = axisLeft.gridColor
                canvas.drawLine(content.left, y, content.right, y, paint)
            }
            if (axisLeft.isEnabled) {
                applyAxisText(axisLeft.textSize, axisLeft)
                textPaint.textAlign = Paint.Align.RIGHT
                canvas.drawText(text, content.left - 4 * density, y + textPaint.textSize / 3, textPaint)
            }
        }
        if (xAxis.drawGridLines) {
            paint.color = xAxis.gridColor
            for (i in 0..d.xCount) {
                val x = content.left + i * slotWidth
                canvas.drawLine(x, content.top, x, content.bottom, paint)
            }
        }
        if (!xAxis.isEnabled || d.xCount == 0) return
        applyAxisText(xAxis.textSize, xAxis)
        textPaint.textAlign = Paint.Align.CENTER
        val labels = (0 until d.xCount).map { xAxis.label(it.toFloat()) }
        val widest = labels.maxOf { textPaint.measureText(it) } + 4 * density
        val step = max(1, ceil(widest / slotWidth).toInt())
        for (i in labels.indices step step) {
            canvas.drawText(labels[i], xCenter(i.toFloat()), content.bottom + textPaint.textSize + 4 * density, textPaint)
        }
    }

    private fun drawBars(canvas: Canvas, d: j_2) {
        val bars = d.barData ?: return
        val sets = bars.dataSets
        if (sets.isEmpty()) return
        val groupWidth = slotWidth * bars.barWidth
        val barWidth = groupWidth / sets.size
        paint.style = Paint.Style.FILL
        sets.forEachIndexed { s, set ->
            set.entries.forEachIndexed { i, e ->
                val left = xCenter(e.x) - groupWidth / 2 + s * barWidth
                val parts = e.yVals
                if (parts == null) {
                    paint.color = if (isHighlighted(s, i)) set.highlightColor else set.getColor(i)
                    canvas.drawRect(left, min(yPx(e.y), yPx(0f)), left + barWidth, max(yPx(e.y), yPx(0f)), paint)
                } else {
                    var base = 0f
                    parts.forEachIndexed { p, part ->
                        paint.color = if (isHighlighted(s, i)) set.highlightColor else set.getColor(p)
                        val a = yPx(base)
                        val b = yPx(base + part)
                        canvas.drawRect(left, min(a, b), left + barWidth, max(a, b), paint)
                        base += part
                    }
                }
                if (set.drawValues) drawValue(canvas, set, e, left + barWidth / 2, yPx(e.y))
            }
        }
    }

    private fun drawLines(canvas: Canvas, d: j_2) {
        val sets = d.j?.dataSets ?: return
        val first = d.barData?.dataSets?.size ?: 0
        sets.forEachIndexed { s, set ->
            if (set.entries.isEmpty()) return@forEachIndexed
            path.reset()
            set.entries.forEachIndexed { i, e ->
                if (i == 0) path.moveTo(xCenter(e.x), yPx(e.y)) else path.lineTo(xCenter(e.x), yPx(e.y))
            }
            if (set.drawFilled) drawFill(canvas, set)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = set.lineWidth * density
            paint.color = set.getColor(0)
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            set.entries.forEachIndexed { i, e ->
                val x = xCenter(e.x)
                val y = yPx(e.y)
                if (set.drawCircles || isHighlighted(first + s, i)) {
                    paint.color = if (isHighlighted(first + s, i)) set.highlightColor else set.getColor(i)
                    canvas.drawCircle(x, y, set.circleRadius * density, paint)
                }
                if (set.drawValues) drawValue(canvas, set, e, x, y - set.circleRadius * density)
            }
        }
    }

    private fun drawFill(canvas: Canvas, set: LineDataSet) {
        val last = set.entries.last()
        val fill = Path(path)
        fill.lineTo(xCenter(last.x), content.bottom)
        fill.lineTo(xCenter(set.entries.first().x), content.bottom)
        fill.close()
        val drawable = set.fillDrawable
        if (drawable != null) {
            canvas.save()
            canvas.clipPath(fill)
            drawable.setBounds(content.left.toInt(), content.top.toInt(), content.right.toInt(), content.bottom.toInt())
            drawable.draw(canvas)
            canvas.restore()
        } else {
            paint.style = Paint.Style.FILL
            paint.color = set.getColor(0) and 0x00FFFFFF or 0x55000000
            canvas.drawPath(fill, paint)
        }
    }

    private fun drawValue(canvas: Canvas, set: BarLineScatterCandleBubbleDataSet<*>, e: l_2, x: Float, top: Float) {
        textPaint.textSize = set.valueTextSize * density
        textPaint.color = set.valueTextColor
        textPaint.typeface = set.valueTypeface
        textPaint.textAlign = Paint.Align.CENTER
        canvas.drawText(set.valueText(e), x, top - 3 * density, textPaint)
    }

    private fun drawMarker(canvas: Canvas, d: j_2) {
        val h = highlight ?: return
        val m = marker ?: return
        val entry = d.dataSets().getOrNull(h.dataSetIndex)?.entries?.getOrNull(h.entryIndex) ?: return
        m.refreshContent(entry, h)
        m.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        m.layout(0, 0, m.measuredWidth, m.measuredHeight)
        val x = (xCenter(entry.x) - m.measuredWidth / 2f).coerceIn(0f, max(0f, width - m.measuredWidth.toFloat()))
        val y = (yPx(entry.y) - m.measuredHeight).coerceAtLeast(0f)
        canvas.save()
        canvas.translate(x, y)
        m.draw(canvas)
        canvas.restore()
    }

    private fun isHighlighted(set: Int, entry: Int) =
        highlight?.let { it.dataSetIndex == set && it.entryIndex == entry } ?: false

    // ---- touch ----

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = data ?: return super.onTouchEvent(event)
        // Only a tap is handled here, so there is no drag, pinch zoom or double-tap zoom, which
        // MPAndroidChart's bar and line charts allow by default.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val tapped = find(d, event.x)
                highlight = if (tapped != null && tapped.dataSetIndex == highlight?.dataSetIndex &&
                    tapped.entryIndex == highlight?.entryIndex
                ) null else tapped
                invalidate()
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    /** The entry in the category under [x]: the bar under it, else the first line point. */
    private fun find(d: j_2, x: Float): d_2? {
        if (slotWidth <= 0f) return null
        val slot = ((x - content.left) / slotWidth).toInt()
        val sets = d.dataSets()
        val bars = d.barData?.dataSets.orEmpty()
        val order = if (bars.isEmpty()) sets.indices.toList() else {
            val groupWidth = slotWidth * (d.barData?.barWidth ?: 1f)
            val s = ((x - (xCenter(slot.toFloat()) - groupWidth / 2)) / (groupWidth / bars.size)).toInt()
            listOf(s.coerceIn(0, bars.size - 1)) + sets.indices
        }
        for (s in order) {
            val set = sets[s]
            if (!set.isHighlightEnabled) continue
            val i = set.entries.indexOfFirst { it.x.toInt() == slot }
            if (i >= 0) return d_2(s, i, set.entries[i].x, set.entries[i].y)
        }
        return null
    }
}
