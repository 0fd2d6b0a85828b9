package app.options

/** Receives the key of the option the user picked. */
fun interface OptionClickListener {
    fun onOptionClick(key: String)
}
