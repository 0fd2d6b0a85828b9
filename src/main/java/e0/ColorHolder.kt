package e0

/** Holds the theme currently in use (0 = the default theme). */
object ColorHolder {
    @JvmField
    var value: Int = 0
}
