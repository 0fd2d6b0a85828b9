package app.callbacks

import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.billing5.DialogHelper

/** Confirmation and message dialogs of the payment-method screens (shown through [DialogHelper]). */
object AlertUtils {
    /**
     * Shows [message] with [title] when given; the positive button ([positiveButtonText], "OK" when none)
     * closes the dialog and runs [positiveListener]; a negative button is shown when [negativeButtonText]
     * has text and only closes the dialog.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(
        message: String?,
        context: Context?,
        title: String? = null,
        positiveButtonText: String? = null,
        positiveListener: View.OnClickListener? = null,
        negativeButtonText: String? = null,
    ): AlertDialog? = DialogHelper.showDialog(
        message,
        context,
        title = title,
        positiveText = positiveButtonText,
        positiveListener = positiveListener,
        negativeText = negativeButtonText,
    )
}
