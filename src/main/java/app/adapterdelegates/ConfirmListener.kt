package app.adapterdelegates

/** Told the answer of a yes/no confirmation: true when the user confirmed. */
fun interface ConfirmListener {
    fun onConfirmed(value: Boolean)
}
