package j

/** A library interface under its obfuscated name: a switch store, [a] sets the switch of [o_2] key, [j] reads it. */
interface c0_2 {
    fun a(key: o_2, flag: Boolean)
    fun j(key: o_2): Boolean
}
