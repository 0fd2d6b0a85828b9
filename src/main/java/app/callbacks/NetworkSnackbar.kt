package app.callbacks

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import input.FocusChangeListener

/**
 * Watches the soft keyboard of [activity] while registered: each time it opens or closes, [listener]
 * hears it (open = an input has focus). [container] is the screen's root view whose layout changes
 * when the keyboard takes part of the window.
 */
class NetworkSnackbar(
    private val activity: Activity,
    private val container: View,
    private val listener: FocusChangeListener
) {
    private var keyboardOpen = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = activity.window?.decorView ?: return@OnGlobalLayoutListener
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val hidden = root.height - visible.bottom
        // More than an eighth of the window covered counts as the keyboard.
        val open = hidden > root.height / 8
        if (open != keyboardOpen) {
            keyboardOpen = open
            listener.onInputFocusChanged(open)
        }
    }

    /** Starts watching. */
    fun register() {
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** Stops watching. */
    fun unregister() {
        container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
