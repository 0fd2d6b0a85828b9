package app.callbacks

import android.view.View
import app.billing5.DialogHelper

/** View and amount helpers of the payment screens, and the message-dialog helper they show errors with. */
object Utility {
    /** The app's message dialogs. */
    @JvmField
    val dialogHelper: DialogHelper = DialogHelper

    @JvmStatic
    fun makeVisible(view: View?) = StringUtils.makeVisible(view)

    @JvmStatic
    fun makeGone(view: View?) = StringUtils.makeGone(view)

    @JvmStatic
    fun hasText(value: String?): Boolean = StringUtils.hasText(value)

    /**
     * The amount as a plain number: currency signs, group separators, spaces and a "CR" mark removed
     * (e.g. "$1,234.50" → "1234.50"); "" for null.
     */
    @JvmStatic
    fun sanitizeAmount(amount: String?): String =
        amount?.filter { it.isDigit() || it == '.' || it == '-' } ?: ""
}
