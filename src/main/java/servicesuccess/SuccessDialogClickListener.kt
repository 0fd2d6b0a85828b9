/*
 * Handles both buttons of ServiceSuccessFragment according to the action code fixed at
 * construction. 0 notifies the fragment's listener and then dismisses the dialog. Any other value
 * copies the transaction ID to the clipboard and shows a toast.
 */
package servicesuccess

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

internal class SuccessDialogClickListener(
    val fragment: ServiceSuccessFragment,
    private val action: Int
) : View.OnClickListener {


    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val actionListener = fragment.listener
                if (actionListener != null)
                    actionListener.onAction();
                // Dismissal comes after the listener call, so the listener runs while the dialog
                // is still showing; with no listener the dialog simply closes.
                fragment.dismiss()
            }
            else ->{
                val context = view.context
                // transactionId is read at click time, so it holds the value set from arguments in
                // onViewCreated.
                val finalTransactionId = fragment.transactionId
                context?.let {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // If the clipboard service is unavailable or is not a ClipboardManager,
                    // nothing is copied and no toast appears. The ID serves as both the clip label
                    // and the clip text.
                    if (clipboard != null) {
                        val clip =
                            ClipData.newPlainText(finalTransactionId, finalTransactionId)
                        clipboard.setPrimaryClip(clip)
                        AppUtils.showToast(it, ResourceStrings.getString(R.string.ML_Copied))
                    }
                }
            }
        }
    }
}
