package callback

/** Told when a password field's eye icon is tapped: whether the text is now shown. */
fun interface ValueCallback {
    fun onValue(shown: Boolean)
}
