package app.listeners

/**
 * A screen that takes the back press before its host does, and hears when its content is loaded or
 * cleared. The back press has several names; the defaults lead to the one a screen overrides.
 */
interface ContentListener {

    /** The back press reached this screen: true when the screen used it, false to let the host go back. */
    fun onBackPressed(): Boolean = handleBackPressed()

    fun handleBackPressed(): Boolean = handleBackPress()

    fun handleBackPress(): Boolean = false

    fun onContentLoaded() {}

    fun onContentCleared() {}
}
