package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Shows a flow's numbered steps and marks the current one. */
open class SCMStepper : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
