package text

import android.view.View

/** Told when the linked part [span] of a text shown in [view] is tapped. */
fun interface SpanClickListener {
    fun onSpanClicked(view: View, span: String)
}
