@file:Suppress("ClassName")

package dl

/** Kotlin's trim of a value's text (`value.toString().trim()`) under its obfuscated name. */
object n_2 {
    @JvmStatic
    fun c0(value: Any): String = value.toString().trim()
}
