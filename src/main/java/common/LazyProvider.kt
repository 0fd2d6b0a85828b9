package common

/** Holds a value built on first use by [initializer] and kept afterwards. */
class LazyProvider<T>(initializer: () -> T) {
    private val holder = lazy(initializer)

    fun get(): T = holder.value
}
