// Small replacement for Glide written for this app (called members only).
package g3

/** A loaded resource (decoded image, bytes, ...). */
interface e0_2 {
    /** The resource itself. */
    fun get(): Any

    /** Releases it; it must not be used afterwards. */
    fun b()
}
