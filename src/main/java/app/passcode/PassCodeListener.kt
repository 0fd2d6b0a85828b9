package app.passcode

/** Told about the pass code dialog's code once it is typed in full. */
interface PassCodeListener {
    fun onPassCodeComplete(code: String) {}
}
