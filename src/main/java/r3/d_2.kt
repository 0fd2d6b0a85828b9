package r3

/** A library callback under its obfuscated name: `b()` is called when the awaited thing is ready. */
interface d_2 {
    fun b()
}
