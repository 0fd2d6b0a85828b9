package com.pelnelio.scm.application.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The app's progress bar; tells a listener each progress value, also while an animated change runs. */
open class SCMProgressBar : ProgressBar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Told each progress value the bar shows. */
    fun interface OnProgressBarChangeListener {
        fun onProgressChanged(progress: Int)
    }

    private var progressListener: OnProgressBarChangeListener? = null
    private var animator: ValueAnimator? = null

    fun setOnProgressBarChangeListener(listener: OnProgressBarChangeListener?) {
        progressListener = listener
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        animator?.cancel()
        showProgress(progress)
    }

    private fun showProgress(progress: Int) {
        super.setProgress(progress)
        progressListener?.onProgressChanged(getProgress())
    }

    /** Moves to [progress]; with [animate] the bar (and the listener) runs through the values between. */
    override fun setProgress(progress: Int, animate: Boolean) {
        animator?.cancel()
        if (!animate) {
            setProgress(progress)
            return
        }
        animator = ValueAnimator.ofInt(getProgress(), progress.coerceIn(min, max)).apply {
            duration = ANIMATION_MS
            addUpdateListener { showProgress(it.animatedValue as Int) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.end()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val ANIMATION_MS = 800L
    }
}
