package ib

/**
 * One choice of a pick-list dialog: its [id] (the code sent), the [label] shown, an optional extra [value],
 * and whether it is a heading row rather than a choice.
 */
data class DialogTags(
    val id: String,
    val label: String,
    val value: String = "",
    val isHeader: Boolean = false
) {
    /** The choice's key (its [id]). */
    fun key(): String = id

    override fun toString(): String = label
}
