package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/** A row of radio buttons shown as joined segments. */
open class SegmentedGroup : RadioGroup {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
