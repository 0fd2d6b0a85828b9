package n3

/** A resource holding encoded bytes (Glide BytesResource). */
class y_2(private val bytes: ByteArray) : g3.e0_2 {
    override fun get(): Any = bytes
    override fun b() {}
}
