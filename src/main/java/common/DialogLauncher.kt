package common

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog.MessageDialogBuilder
import com.pelnelio.scm.module.success.model.ReviewItem
import utils.DialogActionListener

/** Shows a message dialog built by [MessageDialogBuilder]. */
object DialogLauncher {
    const val TAG = "MessageDialog"

    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, args: Bundle) = showDialog(fragmentManager, args, null)

    /** Shows the dialog; [listener] is told when it closes. */
    @JvmStatic
    fun show(fragmentManager: FragmentManager, args: Bundle, listener: DialogActionListener?) =
        showDialog(fragmentManager, args, listener?.let { l -> { l.finishActivity() } })

    /** Shows the dialog; [onDismiss] runs when it closes. */
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, args: Bundle, onDismiss: (() -> Unit)?) {
        if (fragmentManager.isStateSaved) return
        BundleMessageDialog().apply {
            arguments = args
            this.onDismiss = onDismiss
        }.show(fragmentManager, TAG)
    }

    /** The dialog: title, then message, status label (under a title), detail, review rows and reference, and one button that closes it. */
    class BundleMessageDialog : DialogFragment() {
        var onDismiss: (() -> Unit)? = null

        override fun onDismiss(dialog: android.content.DialogInterface) {
            super.onDismiss(dialog)
            onDismiss?.invoke()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = arguments ?: Bundle()
            isCancelable = args.getBoolean(MessageDialogBuilder.KEY_CANCELABLE, true)
            val title = args.getString(MessageDialogBuilder.KEY_TITLE)
            // The review rows, one "label: value" line each.
            val rows = (args.getSerializable(MessageDialogBuilder.KEY_ITEMS) as? List<*>).orEmpty().filterIsInstance<ReviewItem>()
                .joinToString("\n") { "${it.label}: ${it.value.orEmpty()}" }
            val text = listOfNotNull(
                args.getString(MessageDialogBuilder.KEY_MESSAGE),
                args.getString(MessageDialogBuilder.KEY_STATUS_LABEL).takeIf { title != null },
                args.getString(MessageDialogBuilder.KEY_DETAIL),
                rows,
                args.getString(MessageDialogBuilder.KEY_REFERENCE)
            ).filter { it.isNotBlank() }.joinToString("\n\n")
            return AlertDialog.Builder(requireContext())
                .setTitle(title ?: args.getString(MessageDialogBuilder.KEY_STATUS_LABEL))
                .setMessage(text)
                .setPositiveButton(args.getString(MessageDialogBuilder.KEY_BUTTON_LABEL) ?: getString(android.R.string.ok)) { d, _ -> d.dismiss() }
                .create()
        }
    }
}
