package app.billing5

import android.app.AlertDialog
import android.content.Context

/** Shows [message] in a message dialog with an OK button (see [DialogHelper.showDialog]). */
fun showAlert(message: String?, context: Context?): AlertDialog? = DialogHelper.showDialog(message, context)
