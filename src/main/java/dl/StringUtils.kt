package dl

/** Kotlin string helpers under an obfuscated package: equals(a, b, ignoreCase). */
object StringUtils {
    @JvmStatic
    fun equals(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
