package app.callbacks

import com.google.android.material.snackbar.Snackbar

/** Holds the Snackbar being shown, so its buttons can dismiss it. */
class SnackBarManager {
    var snackbar: Snackbar? = null

    /** Dismisses the Snackbar, if any. */
    fun dismiss() {
        snackbar?.dismiss()
    }
}
