package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A confirmation dialog: [message] with a positive button running [positiveListener] and a cancel button. */
class AppDialog(
    private val message: String = "",
    private val positiveText: String = "",
    private val negativeText: String = ""
) : DialogFragment() {

    /** Runs on the positive button (given the button view); the dialog stays open until it dismisses it. */
    var positiveListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the fragment manager (a rotation), the dialog has lost its texts and positive listener: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(positiveText, null)
            .setNegativeButton(negativeText, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { button ->
                positiveListener?.onClick(button) ?: dismiss()
            }
        }
        return dialog
    }
}
