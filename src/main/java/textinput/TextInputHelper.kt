package textinput

import android.view.View

/** Told when a clickable span of a text field's helper text is tapped. */
interface TextInputHelper {
    fun onSpanClick(widget: View, span: String)
}
