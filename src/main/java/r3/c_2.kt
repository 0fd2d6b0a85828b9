package r3

/** A library callback registry under its obfuscated name: [d] runs a callback when ready, [c] registers one. */
interface c_2 {
    fun d(callback: d_2)
    fun c(callback: d_2)
}
