package api

/** Told when the item at [index] of a list takes a new [value]. */
interface ApiListener {
    fun update(index: Int, value: Any?)
}
