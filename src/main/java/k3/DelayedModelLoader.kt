package k3

/** Loader that hands the model itself on as its data after waiting [delayMs] ms (0 = at once). */
class DelayedModelLoader(@JvmField val provider: FactoryProvider, private val delayMs: Int) : v_2 {
    override fun a(model: Any): Any? {
        if (delayMs > 0) Thread.sleep(delayMs.toLong())
        return model
    }
}
