package app.selection

/** Told that a selection dialog was closed without a choice. */
fun interface DismissCallback {
    fun onDismiss()
}
