/*
 * Handles clicks on the bank-account screen, with one listener class serving several buttons
 * through the kind passed at construction. Kind 1 opens an account-type picker, kind 2 cancels the
 * screen and records the cancel, and any other kind shows a bundled routing-number image in the
 * attachment viewer.
 */
package payment2

import android.app.Activity
import android.net.Uri
import android.view.View
import app.billing5.AppHelper
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import picker.ItemPickerDialog

/**
 * owner supplies the binding, picker data, callbacks and strings, and kind selects the branch
 * taken in onClick.
 */
class BankAccountClickListener(private val owner: BankDetailFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: android.view.View) {
        val p = owner
        when (kind) {
            1 -> {
                // binding is dereferenced with !!, so this branch needs the fragment's view to
                // exist; the keyboard is hidden before the picker appears.
                app.callbacks.StringUtils.hideKeyboard(p.binding!!.scrollView)
                val dialog = ItemPickerDialog()
                dialog.setTitle(ResourceStrings.getString(R.string.ml_dynamicform_dynamickey_154))
                // The picker lists paymentMethods and reports the choice through
                // accountTypeWatcher, which PaymentObserver also uses to preselect a saved type.
                dialog.populate(
                    p.paymentMethods,
                    p.accountTypeWatcher,
                    p.individualAccountType)
                dialog.show(p.childFragmentManager)
            }
            2 -> {
                val targetFragment = p.targetFragment
                // The target fragment gets RESULT_CANCELED with no data under its own request
                // code, then the selection callback is cancelled, so both listeners learn of the
                // cancel.
                targetFragment?.onActivityResult(p.targetRequestCode, Activity.RESULT_CANCELED, null)
                p.paymentSelectionCallback?.cancel()
                p.trackUserBehavior(
                    "Account", "Payment Information", "Click_CancelButton_OpenPaymentInformationPage_BankAccount", "ACC_01_04_51", "")
            }
            else -> {
                val dlg1 = notifications2.Attachment()
                dlg1.mediaType = 1
                // The image is read from the app's assets through a file URI and passed to the
                // viewer together with mediaType 1 and a localized name.
                dlg1.fileUri = Uri.parse("file:///android_asset/routing.png")
                dlg1.fileName = p.getResourceString(R.string.ML_Route_No)
                AppHelper.openAttachmentViewer(
                    view.context,
                    dlg1,
                    false)
            }
        }
    }
}
