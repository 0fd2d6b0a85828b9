package md

/** A library metric sink under its obfuscated name: [g] records a named value. */
interface d_2 {
    fun g(name: String, value: Long)
}
