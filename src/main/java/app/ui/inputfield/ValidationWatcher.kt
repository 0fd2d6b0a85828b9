package app.ui.inputfield

import android.text.Editable
import android.text.TextWatcher

/** Undoes pastes into a field that blocks copy/paste: text inserted more than one character at a time is removed again. */
class ValidationWatcher : TextWatcher {

    private var pasteStart = -1
    private var pasteEnd = -1
    private var oldText: CharSequence? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        oldText = s
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Several characters inserted at once is a paste; a setText puts in a new text (not the field's own) and is kept
        val wholeText = s !== oldText
        if (!wholeText && count - before > 1) {
            pasteStart = start
            pasteEnd = start + count
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (pasteStart < 0 || s == null) return
        val from = pasteStart.coerceAtMost(s.length)
        val to = pasteEnd.coerceAtMost(s.length)
        pasteStart = -1
        pasteEnd = -1
        if (from < to) s.delete(from, to)
    }
}
