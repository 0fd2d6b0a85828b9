package y3

/** A library object constructor under its obfuscated name: `g()` makes a new instance on each call. */
interface a_2 {
    fun g(): Any
}
