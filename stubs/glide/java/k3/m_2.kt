// Small replacement for Glide written for this app (called members only).
package k3

/** A URL model (the address of a remote image). */
class m_2(@JvmField val url: String) {
    override fun toString(): String = url
}
