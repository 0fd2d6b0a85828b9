package app.ui.clicks

import localization.ResourceStrings
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.callbacks.StringUtils
import com.pelnelio.intellismart.dgvcl.R
import registration2.MfaCallback

/**
 * Dialog shown after MFA fails: the attempts-reached message and a try-again button that closes it
 * and tells [callback]. Arguments as MfaFailedFragment: MULTI_FACT_AUTH picks the message.
 */
class MfaFailedDialogFragment : DialogFragment() {
    var callback: MfaCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mode = arguments?.getInt("MULTI_FACT_AUTH", 1) ?: 1
        // Modes 2, 3 and 5 mean the verification attempts ran out; others mean wrong codes.
        val message = if (mode == 2 || mode == 3 || mode == 5) {
            ResourceStrings.getString(R.string.ML_VerificationAttemptsReached)
        } else {
            ResourceStrings.getString(R.string.ML_Exceed_Wrong_Attempts)
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(ResourceStrings.getString(R.string.ML_Others_Span_TryAgain)) { _, _ ->
                dismiss()
                callback?.onTryAgain()
            }
            .create()
    }
}
