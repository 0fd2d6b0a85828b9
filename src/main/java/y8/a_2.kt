package y8

/** A library component interface under its obfuscated name: [b] and [f] start and stop it, [e] names its current item. */
interface a_2 {
    fun b()
    fun f()
    fun e(): String?
}
