@file:Suppress("ClassName")

package nk

/** Kotlin's EmptyMap under its obfuscated name: `o` = the empty map. */
object g_2 {
    @JvmField
    val o: Map<Any?, Any?> = emptyMap()
}
