package com.pelnelio.scm.application.widget.flexbox_radiogroup

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexboxLayout

/** Radio buttons laid out in a wrapping flexbox, checked one at a time like a RadioGroup. */
open class FlexBoxRadioGroup : FlexboxLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
