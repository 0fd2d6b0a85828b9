package com.pelnelio.scm.application.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/** An auto-complete field that filters its suggestions only once typing has paused for [FILTER_DELAY_MS]. */
open class DelayAutoCompleteTextView : AppCompatAutoCompleteTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Each keystroke replaces the pending filter request; the last one runs after the pause.
    private val filterHandler = Handler(Looper.getMainLooper()) { message ->
        filterNow(this, message.obj as CharSequence, message.arg1)
        true
    }

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        filterHandler.removeMessages(MSG_FILTER)
        val typed: CharSequence = text?.toString() ?: ""
        filterHandler.sendMessageDelayed(filterHandler.obtainMessage(MSG_FILTER, keyCode, 0, typed), FILTER_DELAY_MS)
    }

    override fun onDetachedFromWindow() {
        filterHandler.removeMessages(MSG_FILTER)
        super.onDetachedFromWindow()
    }

    private fun filterImmediately(text: CharSequence, keyCode: Int) {
        super.performFiltering(text, keyCode)
    }

    companion object {
        private const val MSG_FILTER = 1
        const val FILTER_DELAY_MS = 750L

        /** Filters [view]'s suggestions for [text] at once (the delayed request's end). */
        @JvmStatic
        fun filterNow(view: DelayAutoCompleteTextView, text: CharSequence, keyCode: Int) {
            view.filterImmediately(text, keyCode)
        }
    }
}
