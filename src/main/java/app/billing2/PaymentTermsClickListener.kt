/*
 * Handles the option dialog's buttons: id 0 submits the selection, and any other id closes the
 * dialog and then notifies optionCallback. Submitting needs at least one selected item. When the
 * first selected item has code DC or DD, the terms checkbox must also be checked; otherwise a
 * message is shown and nothing is submitted.
 */
package app.billing2

import localization.ResourceStrings
import android.view.View
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.ProgressDialogHolder.Companion.showDialog
import app.selection.ActivityResult
import app.billing2.OptionSelectDialog as EditPaymentDetailsDialogFragment
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMCheckBox

class PaymentTermsClickListener(
    val owner: EditPaymentDetailsDialogFragment,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                if (owner.selectedItems.size > 0) {

                    // Only the first selected item is checked, and the comparison ignores case, so
                    // dc also matches. The item must be an ActivityResult or the cast throws.
                    if ("DC".equals((owner.selectedItems!![0] as ActivityResult).code, true) ||
                        "DD".equals((owner.selectedItems!![0] as ActivityResult).code, true)) {
                        if ((owner.binding.termsCheckBox as SCMCheckBox).isChecked) {
                            owner.submitSelection()
                        } else {
                            ProgressDialogHolder.showDialog(
                                ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms),
                                owner.requireActivity()
                            )
                        }
                    } else {
                        owner.submitSelection()
                    }
                } else {
                    ProgressDialogHolder.showDialog(
                        ResourceStrings.getString(R.string.please_select_atleast_one),
                        owner.requireActivity()
                    )
                }

            }

            else -> {
                owner.closeDialog()
                // Skipped when optionCallback is null.
                owner.optionCallback?.onDismiss()
            }
        }
    }


}
