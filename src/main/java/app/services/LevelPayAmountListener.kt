package app.services

/** Makes AppServices' shared cache, a map of values by key, when it is first used. */
object LevelPayAmountListener {
    @JvmField
    val cacheInitializer: () -> HashMap<String, Any?> = { HashMap() }
}
