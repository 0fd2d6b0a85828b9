package com.pelnelio.scm.application.widget.text_input_layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** An input field's frame: holds the text input layout (id scm_til), its edit text (edNormalEditText) and info icon (txtInfoIconExternal), stacked; InputFieldController drives them. */
open class ExSCMEditText : LinearLayout {
    constructor(context: Context) : super(context) { orientation = VERTICAL }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { orientation = VERTICAL }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { orientation = VERTICAL }
}
