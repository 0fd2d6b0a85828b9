package app.ebill

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.billing2.EBillCallback

/**
 * The e-bill dialog: shows [eBillData] (title, message) for [selectedAccount]; its positive
 * button tells [listener] to go on with the e-bill change for that account. The title and message
 * are kept in the arguments; a dialog the fragment manager makes again (a rotation) has neither
 * account nor listener and takes both from the e-bill screen it is shown on (ClickDispatcher 20).
 */
class EBillDialog(
    eBillData: Pair<String, String>? = null,
    private val selectedAccount: Any? = null,
    private val listener: Listener? = null
) : DialogFragment() {

    init {
        if (eBillData != null) arguments = bundleOf(KEY_TITLE to eBillData.first, KEY_MESSAGE to eBillData.second)
    }

    /** Receives the user's answer to the e-bill dialog. */
    fun interface Listener {
        fun onEBillConfirmed(selectedAccount: Any?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(KEY_TITLE).orEmpty())
            .setMessage(arguments?.getString(KEY_MESSAGE).orEmpty())
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onEBillConfirmed(selectedAccount)
                    ?: (parentFragment as? EBillCallback.Screen)?.let { it.eBillCallback?.onEBillConfirmed(it.selectedAccount) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** Shows the dialog on [fragmentManager] under its tag. */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "EBillDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
    }
}
