package app.callbacks

import android.content.Context
import android.view.View
import app.billing5.DialogHelper

/** Amount and message-dialog helpers of the payment screens. */
object Utility {
    /**
     * The amount as a plain number: currency signs, group separators, spaces and a "CR" mark removed
     * (e.g. "$1,234.50" → "1234.50"); "" for null.
     */
    @JvmStatic
    fun sanitizeAmount(amount: String?): String =
        amount?.filter { it.isDigit() || it == '.' || it == '-' } ?: ""

    /** Shows [message] in the app's message dialog, with the optional title and buttons given. */
    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(
        message: String?,
        context: Context?,
        title: String? = null,
        positiveButtonText: String? = null,
        positiveButtonListener: View.OnClickListener? = null,
        negativeButtonText: String? = null,
        negativeButtonListener: View.OnClickListener? = null,
    ) = DialogHelper.showDialog(
        message, context, title = title, positiveText = positiveButtonText, positiveListener = positiveButtonListener,
        negativeText = negativeButtonText, negativeListener = negativeButtonListener,
    )
}
