// Small replacement for Glide written for this app (called members only).
package k3

/** Builds a model loader, taking the loaders it wraps from the registry. */
interface w_2 {
    fun h(registry: c0_2): v_2
}
