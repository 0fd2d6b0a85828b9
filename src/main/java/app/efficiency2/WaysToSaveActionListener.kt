package app.efficiency2

/** Told of a tap on a ways-to-save card's share, read-more or enroll control: the card's [position]. */
fun interface WaysToSaveActionListener {
    fun onWaysToSaveAction(position: Int)
}
