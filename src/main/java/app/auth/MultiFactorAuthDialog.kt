package app.auth

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelnelio.intellismart.dgvcl.R

/**
 * Offers the channels a one-time code can be sent on (mobile or email) when a code has to be sent
 * again; the choice goes to [listener] with the dialog's arguments.
 */
class MultiFactorAuthDialog(private val listener: Listener? = null) : DialogFragment() {

    /** Told which channel ("1" mobile, "2" email) the user chose. */
    fun interface Listener {
        fun onChannelSelected(channel: String, args: Bundle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = arrayOf(getString(R.string.ML_SrvcRqust_txtbx_Contact), getString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID))
        return AlertDialog.Builder(requireContext())
            .setItems(labels) { _, which ->
                listener?.onChannelSelected(if (which == 0) "1" else "2", arguments ?: Bundle())
            }
            .create()
    }

    companion object {
        const val TAG = "MultiFactorAuthDialog"

        /** Shows the dialog on [fragmentManager] with [args] (e.g. MULTI_FACT_AUTH, IS_RESEND). */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, listener: Listener?, args: Bundle?) {
            val dialog = MultiFactorAuthDialog(listener)
            dialog.arguments = args
            dialog.show(fragmentManager, TAG)
        }
    }
}
