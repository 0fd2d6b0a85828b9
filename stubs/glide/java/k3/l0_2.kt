// Small replacement for Glide written for this app (called members only).
package k3

/** Loader for URL models (java.net.URL or text): turns them into a [m_2] and asks [urlLoader]. */
class l0_2(private val urlLoader: v_2) : v_2 {
    override fun a(model: Any): Any? = urlLoader.a(model as? m_2 ?: m_2(model.toString()))
}
