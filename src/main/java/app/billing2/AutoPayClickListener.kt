/*
 * Routes a click on the auto-pay screen by the action code fixed at construction. Enrollment is
 * tracked first and then opens the enrollment module. The manage option builds a popup whose
 * choices go to an AutoPayMenuHandler bound to the same fragment. Any other code goes through the
 * fragment's companion helper.
 */
package app.billing2

import android.view.Gravity
import android.view.View
import app.menu.model.MenuEntry
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import popup.PopupMenuBuilder
import localization.ResourceStrings

class AutoPayClickListener(
    private val owner: AutoPayFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action 0 opens enrollment, 1 shows a menu anchored to the clicked view, and any other value
     * calls navigateToEnroll.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                owner.trackUserBehavior("Billing", "Auto Payment", "Click_EnrollInAutoPay_OpenAutoPaymentEnrollmentPageStep1", "BIL_01_01_16")
                UiUtils.openModule(view.context, "ENROLL_AUTO_PAY", null)
            }
            1 -> {
                PopupMenuBuilder(
                    view.context,
                    view
                ).apply {
                    // The Edit entry is always present. Delete is added only under the role check,
                    // so without that access the menu holds one entry.
                    setItems(ArrayList<MenuEntry>().apply {
                        add(MenuEntry("Edit", ResourceStrings.getString(R.string.ML_Edit)))
                        // Unenroll is only offered when the role allows it
                        if (AppUtils.hasRoleAccess("Billing.AutoPay.DeleteButton.EditOnly")) {
                            add(MenuEntry("Delete", ResourceStrings.getString(R.string.ML_Msg_UnEnroll)))
                        }
                    })
                    // The handler is given the same owner, so its Edit and Delete choices act on
                    // this fragment's auto-pay list and state.
                    listener = AutoPayMenuHandler(owner)
                    setGravity(Gravity.END)
                }
            }
            else -> AutoPayFragment.navigateToEnroll(owner)
        }
    }
}
