package textops

/** Text helpers called as functions of an object. */
object TextOps {

    /** [text] without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
