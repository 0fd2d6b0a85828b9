package input

/** Told when an input field gains or loses focus. */
interface FocusChangeListener {
    fun onInputFocusChanged(hasFocus: Boolean)
}
