package com.pelnelio.scm.application.widget.text_input_layout

import android.content.Context
import com.pelnelio.intellismart.dgvcl.R
import android.view.View
import android.util.AttributeSet
import android.widget.LinearLayout

/** A picker field's frame, laid out like ExSCMEditText; its edit text is read-only and a tap opens the picker (InputFieldController sets both). */
open class ExSCMTextView : LinearLayout {
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.ex_scm_edit_text, this)
    }
}
