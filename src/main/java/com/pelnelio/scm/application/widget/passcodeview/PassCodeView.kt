package com.pelnelio.scm.application.widget.passcodeview

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A one-time-code entry field: digits only, at most [CODE_LENGTH] of them. */
open class PassCodeView : AppCompatEditText {
    constructor(context: Context) : super(context) { setUp() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setUp() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setUp() }

    private fun setUp() {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        isSingleLine = true
    }

    /** Empties the typed code. */
    fun clearCode() {
        setText("")
    }

    /** Back to the start: no code typed and the field ready for the first digit. */
    fun reset() {
        clearCode()
        error = null
        if (isAttachedToWindow) requestFocus()
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
