package sc

/** Library glue interface (obfuscated package): told on set-up and tear-down. */
interface LifecycleCallback {
    fun onInit()

    fun onDestroy()
}
