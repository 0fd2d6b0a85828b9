package com.pelnelio.scm.application.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.stepper.StepperState

/**
 * Shows a flow's numbered steps as circles joined by a line: the steps reached so far in the foreground
 * color, the current one ringed, the rest in the state-number background color. Going back through the
 * fragment back stack steps it back.
 */
open class SCMStepper : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Told when the current step changes. */
    fun interface OnStepChangedListener {
        fun onStepChanged(state: StepperState)
    }

    /** Whether the colors set through the setters are used; until then the stepper draws in its defaults. */
    var styleApplied: Boolean = false

    private var foregroundColor = DEFAULT_FOREGROUND
    private var stateNumberBackgroundColor = DEFAULT_PENDING
    private var stateNumberForegroundColor = Color.WHITE
    private var currentStateDescriptionColor = DEFAULT_FOREGROUND
    private var stateDescriptionColor = DEFAULT_PENDING

    private var maxState = StepperState.ONE
    private var currentState = StepperState.ONE
    private var stepChangedListener: OnStepChangedListener? = null

    private var fragmentManager: FragmentManager? = null
    private var backStackCount = 0
    private val backStackListener = FragmentManager.OnBackStackChangedListener { onBackStackChanged() }
    private var lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null
    private var lifecycleManager: FragmentManager? = null

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** The color of the reached steps and of the line between them. */
    fun setForegroundColor(color: Int) { foregroundColor = color; invalidate() }

    /** The fill of the steps not reached yet. */
    fun setStateNumberBackgroundColor(color: Int) { stateNumberBackgroundColor = color; invalidate() }

    /** The color of the numbers in the reached steps. */
    fun setStateNumberForegroundColor(color: Int) { stateNumberForegroundColor = color; invalidate() }

    /** The color of the ring around the current step. */
    fun setCurrentStateDescriptionColor(color: Int) { currentStateDescriptionColor = color; invalidate() }

    /** The color of the numbers in the steps not reached yet. */
    fun setStateDescriptionColor(color: Int) { stateDescriptionColor = color; invalidate() }

    /** The number of steps the flow has. */
    fun setMaxStateNumber(state: StepperState) {
        maxState = state
        if (currentState.number > state.number) currentState = state
        invalidate()
    }

    /** Marks [state] as the current step and tells the listener when it changed. */
    fun setCurrentStateNumber(state: StepperState) {
        val changed = state != currentState
        currentState = state
        invalidate()
        if (changed) stepChangedListener?.onStepChanged(state)
    }

    fun setOnStepChangedListener(listener: OnStepChangedListener?) {
        stepChangedListener = listener
    }

    /** Steps back one step for each back stack entry popped in [manager]. */
    fun setFragmentBackStackChangeListener(manager: FragmentManager) {
        fragmentManager?.removeOnBackStackChangedListener(backStackListener)
        fragmentManager = manager
        backStackCount = manager.backStackEntryCount
        manager.addOnBackStackChangedListener(backStackListener)
    }

    /** Stops following [manager]'s back stack once the screen holding this stepper has lost its view. */
    fun setLifeCycleChangeListener(manager: FragmentManager) {
        lifecycleCallbacks?.let { lifecycleManager?.unregisterFragmentLifecycleCallbacks(it) }
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                if (isAttachedToWindow) return
                fragmentManager?.removeOnBackStackChangedListener(backStackListener)
                fragmentManager = null
                fm.unregisterFragmentLifecycleCallbacks(this)
                lifecycleCallbacks = null
                lifecycleManager = null
            }
        }
        lifecycleCallbacks = callbacks
        lifecycleManager = manager
        manager.registerFragmentLifecycleCallbacks(callbacks, false)
    }

    private fun onBackStackChanged() {
        val count = fragmentManager?.backStackEntryCount ?: return
        val popped = backStackCount - count
        backStackCount = count
        if (popped > 0) setCurrentStateNumber(StepperState.of(maxOf(1, currentState.number - popped)))
    }

    /** A row of step circles: wrap_content is 48dp high (a plain View would take all the height it is offered). */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (48 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val steps = maxState.number
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val reached = if (styleApplied) foregroundColor else DEFAULT_FOREGROUND
        val pending = if (styleApplied) stateNumberBackgroundColor else DEFAULT_PENDING
        val reachedText = if (styleApplied) stateNumberForegroundColor else Color.WHITE
        val pendingText = if (styleApplied) stateDescriptionColor else Color.DKGRAY
        val ring = if (styleApplied) currentStateDescriptionColor else DEFAULT_FOREGROUND

        val slot = w / steps
        val radius = minOf(slot / 2f, h / 2f) * 0.7f
        val cy = paddingTop + h / 2f
        fun cx(i: Int) = paddingLeft + slot * i + slot / 2f

        linePaint.strokeWidth = radius / 5f
        for (i in 0 until steps - 1) {
            linePaint.color = if (i + 1 < currentState.number) reached else pending
            canvas.drawLine(cx(i) + radius, cy, cx(i + 1) - radius, cy, linePaint)
        }
        textPaint.textSize = radius
        for (i in 0 until steps) {
            val number = i + 1
            val isReached = number <= currentState.number
            fillPaint.color = if (isReached) reached else pending
            canvas.drawCircle(cx(i), cy, radius, fillPaint)
            if (number == currentState.number) {
                linePaint.color = ring
                canvas.drawCircle(cx(i), cy, radius + linePaint.strokeWidth, linePaint)
            }
            textPaint.color = if (isReached) reachedText else pendingText
            canvas.drawText(number.toString(), cx(i), cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
        }
    }

    companion object {
        private val DEFAULT_FOREGROUND = Color.rgb(0x1E, 0x88, 0xE5)
        private val DEFAULT_PENDING = Color.rgb(0xE0, 0xE0, 0xE0)

        /** The stepper state for step [step] (counting from 1); ONE for anything outside the steps. */
        @JvmStatic
        fun getStateNumber(step: Int): StepperState = StepperState.of(step)
    }
}
