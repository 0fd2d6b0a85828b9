@file:Suppress("ClassName")

package dl

/** Kotlin's String.equals(other, ignoreCase) under its obfuscated name. */
object j_2 {
    @JvmStatic
    fun u(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
