// Small replacement for Glide written for this app (called members only).
package k3

/** A model loader: opens the data (stream, descriptor, ...) for a model, or null when it cannot. */
fun interface v_2 {
    fun a(model: Any): Any?
}
