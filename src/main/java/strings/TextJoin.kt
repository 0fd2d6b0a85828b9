package strings

/** Joins two texts with a separator; a null text counts as empty. */
object TextJoin {
    @JvmStatic
    fun join(first: String?, separator: String, second: String?): String = first.orEmpty() + separator + second.orEmpty()
}
