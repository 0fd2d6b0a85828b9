package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The app's progress bar. */
open class SCMProgressBar : ProgressBar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
