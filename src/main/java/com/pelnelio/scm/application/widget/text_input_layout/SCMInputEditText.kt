package com.pelnelio.scm.application.widget.text_input_layout

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** The edit text inside the app's input fields; can refuse copy, cut and paste and turn off suggestions. */
open class SCMInputEditText : TextInputEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var copyPasteEnabled = true

    /** Whether copy, cut and paste (and the text selection menu) are allowed. */
    fun setIscopypasteEnable(enabled: Boolean) {
        copyPasteEnabled = enabled
        isLongClickable = enabled
    }

    /** Whether the keyboard may offer suggestions for this field. */
    fun setSuggestionEnabled(enabled: Boolean) {
        inputType = if (enabled) inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS.inv()
        else inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (!copyPasteEnabled && (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.paste ||
                id == android.R.id.pasteAsPlainText)
        ) return false
        return super.onTextContextMenuItem(id)
    }
}
