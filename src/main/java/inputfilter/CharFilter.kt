package inputfilter

import android.text.InputFilter
import android.text.Spanned

/** An input filter that keeps only the typed characters [keep] accepts. */
abstract class CharFilter : InputFilter {

    abstract fun keep(c: Char): Boolean

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder(end - start)
        for (i in start until end) if (keep(source[i])) kept.append(source[i])
        return if (kept.length == end - start) null else kept.toString()
    }
}

/** An input filter that takes an edit only when the text it would give passes [accept]. */
abstract class ResultFilter : InputFilter {

    abstract fun accept(result: String): Boolean

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        // A refused edit leaves the replaced part of the text as it was.
        return if (result.isEmpty() || accept(result)) null else dest.subSequence(dstart, dend)
    }
}
