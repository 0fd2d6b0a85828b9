package com.pelnelio.scm.application.widget.text_input_layout

import android.content.Context
import android.util.AttributeSet

/** A picker field's frame, laid out as ExSCMEditText; its edit text is read-only and a tap opens the picker (InputFieldController sets both). */
open class ExSCMTextView : ExSCMEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
