package app.base

import android.view.View
import app.events.EventBus

/**
 * Click listener of BaseFragment's toolbar icons; [action] picks the icon: 0, 1 and 2 are the back
 * arrows of the list, menu and back toolbars (go back); 3 is the account arrow of the address
 * toolbar, which opens or closes the account list.
 */
class ToolbarClickAction(private val fragment: BaseFragment, private val action: Int) : View.OnClickListener {

    private var popup: AccountPopupWindow? = null

    override fun onClick(view: View) {
        when (action) {
            0, 1, 2 -> fragment.goBack()
            else -> toggleAccountList(view)
        }
    }

    private fun toggleAccountList(anchor: View) {
        if (fragment.isAccountWindowShowing) {
            popup?.dismiss()
            return
        }
        val context = fragment.context ?: return
        // Choosing another account announces it on channel 0 (address changed); every screen
        // listening, this one included, then rebuilds its toolbar and refreshes.
        val window = AccountPopupWindow(context) { EventBus.post(0) }
        window.setOnDismissListener {
            fragment.isAccountWindowShowing = false
            popup = null
            // The arrow's direction is read when the toolbar is built.
            fragment.applyToolbar()
        }
        popup = window
        fragment.isAccountWindowShowing = true
        // Anchored to the icon row, which stays while the toolbar rebuilds its icons (the arrow
        // flips up).
        window.showAsDropDown((anchor.parent as? View) ?: anchor)
        fragment.applyToolbar()
    }
}
