package app.callbacks

import android.view.View

/** What a custom Snackbar shows: its message, up to two buttons with their callbacks, and its colours (0 = layout's own). */
class SnackBarConfig {
    var message: String = ""
    var hasPositiveButton: Boolean = false
    var positiveButtonText: String? = null
    var positiveCallback: View.OnClickListener? = null
    var hasNegativeButton: Boolean = false
    var negativeButtonText: String? = null
    var negativeCallback: View.OnClickListener? = null
    var textColor: Int = 0
    var bgColor: Int = 0
    var buttonTextColor: Int = 0
}
