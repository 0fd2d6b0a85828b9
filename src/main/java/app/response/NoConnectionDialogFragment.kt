package app.response

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelnelio.intellismart.dgvcl.R

/** Tells the user there is no internet connection; Retry runs [actionListener]. */
class NoConnectionDialogFragment : DialogFragment() {

    /** Run when the user taps Retry. */
    var actionListener: ActionRunnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.InternetConnectivity)
            .setPositiveButton(R.string.ML_Retry) { _, _ -> actionListener?.run() }
            .create()
}
