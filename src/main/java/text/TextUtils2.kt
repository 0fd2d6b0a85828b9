package text

/** Text helpers for messages written as indented multi-line literals. */
object TextUtils2 {
    /** [text] with its common indent and blank first/last lines removed. */
    @JvmStatic
    fun trimIndent(text: String): String = text.trimIndent()
}
