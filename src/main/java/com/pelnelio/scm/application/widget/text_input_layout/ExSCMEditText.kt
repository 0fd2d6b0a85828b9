package com.pelnelio.scm.application.widget.text_input_layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.pelnelio.intellismart.dgvcl.R

/** An input field's frame: holds the text input layout (id scm_til) with its edit text (edNormalEditText) and, beside it, the info icon (txtInfoIconExternal); InputFieldController drives them. */
open class ExSCMEditText : LinearLayout {
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.ex_scm_edit_text, this)
    }
}
