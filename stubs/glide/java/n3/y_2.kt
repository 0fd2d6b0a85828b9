// Small replacement for Glide written for this app (called members only).
package n3

import g3.e0_2

/** A resource holding encoded bytes (e.g. a compressed bitmap). */
class y_2(private val bytes: ByteArray) : e0_2 {
    override fun get(): Any = bytes

    override fun b() {}
}
