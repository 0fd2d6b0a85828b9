/*
 * Draws the thermostat dial and keeps its set point in sync with the number typed in its centre.
 * Typed text is parsed, clamped to the bounds, redrawn and passed to onProgressChanged. Values set
 * from code go through setProgressWithAnimation, which writes the text with the watcher muted, so
 * only user edits call back. onDraw maps progress between min and max onto a 270° arc.
 */
package smarthome

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The thermostat dial: an arc filled up to the set point between [setMinMax]'s bounds, the set point in its
 * centre (typed there) with its unit, and a text under each end of the arc. [onProgressChanged] gets each
 * set point entered, kept within the bounds.
 */
class ThermostatArcView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val value = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        textSize = 40f
        gravity = Gravity.CENTER
        background = null
    }
    private val unit = TextView(context)
    private val bottomLeft = TextView(context)
    private val bottomRight = TextView(context).apply { gravity = Gravity.END }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 24f }
    private var min = 0.0
    private var max = 100.0
    /**
     * True only while setProgressWithAnimation writes the text, so the watcher does not echo a
     * value set from code back through onProgressChanged.
     */
    private var settingText = false

    /** The set point shown. */
    var progress = 0.0
        private set

    var onProgressChanged: ((Double) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // A LinearLayout skips its own onDraw by default; without this the arc is never drawn.
        setWillNotDraw(false)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(value)
            addView(unit)
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(LinearLayout(context).apply {
            addView(bottomLeft, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(bottomRight, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (settingText) return
                // Empty or partial input such as "." does not parse, so progress keeps its last
                // value.
                val entered = s.toString().toDoubleOrNull() ?: return
                // With bounds 10 to 30, a typed 35 becomes 30. coerceIn throws if min is greater
                // than max, so setMinMax needs min ≤ max.
                progress = entered.coerceIn(min, max)
                invalidate()
                onProgressChanged?.invoke(progress)
            }
        })
    }

    fun setCenterTextColor(color: Int) = value.setTextColor(color)

    fun setUnitText(text: String?) {
        unit.text = text
    }

    fun setBottomLeftText(text: String?) {
        bottomLeft.text = text
    }

    fun setBottomRightText(text: String?) {
        bottomRight.text = text
    }

    fun setMinMax(min: Double, max: Double) {
        this.min = min
        this.max = max
        invalidate()
    }

    /** Moves the dial to [target] (kept within the bounds) and shows it in the centre. */
    fun setProgressWithAnimation(target: Double) {
        progress = target.coerceIn(min, max)
        // Whole numbers drop the fraction: 22.0 shows "22", 22.5 shows "22.5".
        val text = if (progress % 1.0 == 0.0) progress.toLong().toString() else progress.toString()
        // Rewriting identical text is skipped, so the cursor is not reset while the user types.
        if (value.text.toString() != text) {
            settingText = true
            value.setText(text)
            settingText = false
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 400×300 view with stroke 24, size is 252 and the oval spans 74..326 by 24..276,
        // keeping the stroke inside the view.
        val size = minOf(width, height) - paint.strokeWidth * 2
        val oval = RectF((width - size) / 2, paint.strokeWidth, (width + size) / 2, paint.strokeWidth + size)
        paint.color = Color.LTGRAY
        // Starting at 135° and sweeping 270° leaves a 90° gap centred at the bottom.
        canvas.drawArc(oval, 135f, 270f, false, paint)
        paint.color = Color.rgb(230, 81, 0)
        // Bounds 10 to 30 with progress 25 give 0.75, a 202.5° fill; equal bounds draw no fill.
        val share = if (max > min) ((progress - min) / (max - min)).toFloat() else 0f
        canvas.drawArc(oval, 135f, 270f * share, false, paint)
    }
}
