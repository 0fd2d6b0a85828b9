package com.pelnelio.scm.application.widget.text_input_layout

import android.content.Context
import android.util.AttributeSet

/** A picker or read-only field's frame: an [ExSCMEditText] (the same text input layout and edit text); InputFieldController makes its edit text read-only where a tap opens a picker. */
open class ExSCMTextView : ExSCMEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
