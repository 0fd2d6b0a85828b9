package listener

/** Told when the user confirms a screen's single action (Done on a success screen). */
fun interface ActionListener {
    fun onAction()
}
