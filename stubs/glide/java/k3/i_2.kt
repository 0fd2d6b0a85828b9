// Small replacement for Glide written for this app (called members only).
package k3

/** Loader that hands the model itself on as its data (for models that already are the data). */
class i_2(@JvmField val kind: Int) : v_2 {
    override fun a(model: Any): Any? = model
}
