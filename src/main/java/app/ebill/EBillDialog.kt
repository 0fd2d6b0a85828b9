package app.ebill

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The e-bill dialog: shows [eBillData] (title, message) for [selectedAccount]; its positive
 * button tells [listener] to go on with the e-bill change for that account.
 */
class EBillDialog(
    private val eBillData: Pair<String, String>?,
    private val selectedAccount: Any?,
    private val listener: Listener?
) : DialogFragment() {

    /** Receives the user's answer to the e-bill dialog. */
    fun interface Listener {
        fun onEBillConfirmed(selectedAccount: Any?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(eBillData?.first.orEmpty())
            .setMessage(eBillData?.second.orEmpty())
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onEBillConfirmed(selectedAccount) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** Shows the dialog on [fragmentManager] under its tag. */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "EBillDialog"
    }
}
