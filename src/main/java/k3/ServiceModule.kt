package k3

/** Glide's ModelLoaderFactory under a readable name: builds a loader from the registry (as [w_2.h]). */
interface ServiceModule : w_2 {
    fun createLoader(registry: ModelLoaderRegistry): ModelLoader

    override fun h(registry: c0_2): v_2 = createLoader(registry)
}
