package com.pelnelio.scm.application.widget.text_input_layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.inputfield.LevelPayAmountListener
import com.pelnelio.intellismart.dgvcl.R

/**
 * An input field's frame: holds the text input layout (id scm_til) with its edit text (edNormalEditText) and, beside it,
 * the info icon (txtInfoIconExternal); InputFieldController drives them and shows the label of the layout's `mlKey` as its hint.
 */
open class ExSCMEditText : LinearLayout, LevelPayAmountListener {
    override var mlKey: String? = null

    constructor(context: Context) : super(context) { init(null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(attrs) }

    private fun init(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.ex_scm_edit_text, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExSCMEditText)
        mlKey = a.getString(R.styleable.ExSCMEditText_mlKey)
        a.recycle()
    }
}
