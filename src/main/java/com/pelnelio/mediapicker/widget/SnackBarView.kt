package com.pelnelio.mediapicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The media picker's in-screen snackbar; it slides out of view when hidden. */
class SnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Slides the bar down out of view, then runs [onHidden]. */
    fun hide(onHidden: Runnable?) {
        animate().translationY(height.toFloat()).setDuration(ANIMATION_MS).withEndAction {
            visibility = View.GONE
            onHidden?.run()
        }.start()
    }

    companion object {
        private const val ANIMATION_MS = 200L
    }
}
