// Small replacement for Glide written for this app (called members only).
package loader

import k3.c0_2
import k3.v_2
import k3.w_2

/**
 * A model-loader factory under its readable name. Implementers override one of the two build
 * names; [h] reaches whichever they chose.
 */
interface ModelLoaderProvider : w_2 {
    fun buildModelLoaderFactory(registry: c0_2): v_2 = buildStreamModelLoader(registry)

    fun buildStreamModelLoader(registry: c0_2): v_2 =
        throw UnsupportedOperationException("${javaClass.name} overrides no build method")

    override fun h(registry: c0_2): v_2 = buildModelLoaderFactory(registry)
}
