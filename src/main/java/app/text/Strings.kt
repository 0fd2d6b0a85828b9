package app.text

/** Small string helpers. */
object Strings {

    /** [a] followed by [b]; a null part counts as empty. */
    @JvmStatic
    fun concat(a: String?, b: String?): String = a.orEmpty() + b.orEmpty()
}
