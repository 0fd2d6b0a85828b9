package spans

import android.text.Spanned

/** Defaults for the spans the app sets. */
object SpanDefaults {
    /** The flags a span is set with: it does not grow with text typed at its edges. */
    @JvmField
    val defaultSpanFlags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
