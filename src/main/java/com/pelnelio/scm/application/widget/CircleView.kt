package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A filled circle in one color (a chart legend or tooltip dot). */
open class CircleView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
