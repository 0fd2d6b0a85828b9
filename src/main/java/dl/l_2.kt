@file:Suppress("ClassName")

package dl

/** Kotlin's String.trim(vararg chars) under its obfuscated name. */
object l_2 {
    @JvmStatic
    fun a0(text: String, vararg chars: Char): String = text.trim(*chars)
}
