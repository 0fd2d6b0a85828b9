/*
 * Turns values pushed from the fragment's observed data into UI updates, with the branch fixed by
 * the kind given at construction. Kind 0 treats the value as a list of billing entries, kind 1 as
 * a message string, and any other kind as an API error. Each branch first hides the loader, so a
 * pending spinner is dismissed whichever result arrives. A value of the wrong type for the kind
 * fails at its cast with a ClassCastException.
 */
package app.billing2

import app.billing.ExtendedInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiError
import com.google.android.material.datepicker.q_2
import app.ui.rows.BillingHeaderItem
import app.ui.rows.BillingItem
import app.ui.rows.LoginPromptDelegate
import app.ui.rows.LoginPromptItem
import app.ui.rows.SectionDelegate
import app.prefs.PreferenceHelper as Preferences
import app.adapterdelegates.ListItemDelegate
import app.callbacks.LoadingUtils
import app.billing5.DialogHelper
import app.adapter.DashboardAdapter as DelegateAdapter
import app.adapter.AdapterBuilder as DelegatesManager
import kotlin.collections.ArrayList

/**
 * Because kind is fixed for the life of an instance, each observed value needs its own instance.
 */
class ChangeObserver(
    private val fragment: EBillingFragment2,
    // Selects which of the fragment's observed values this instance handles
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Loaded billing entries: rebuild the list adapter
                val list = value as ArrayList<ExtendedInfo>
                LoadingUtils.hideLoader()
                val billingItems = fragment.items
                // The fragment's list is cleared and refilled in place, so the fragment keeps the
                // same list object, now holding only the newly loaded entries.
                billingItems.clear()
                billingItems.addAll(list)
                // Rows are built in display order: one header, then one row per entry, then a
                // login prompt only when the user is not logged in. For example, three entries
                // while logged out give five rows.
                val adapterItems = ArrayList<Any>()
                adapterItems.add(BillingHeaderItem())
                for (item in billingItems) {
                    adapterItems.add(BillingItem(item, fragment.childFragmentManager))
                }
                if (!Preferences.getBoolean("com.pelnelio.scm.isLogin")) {
                    adapterItems.add(LoginPromptItem())
                }
                val recyclerView = fragment.binding.recyclerView as RecyclerView
                val delegatesManager = DelegatesManager()
                delegatesManager.addDelegate(14, ListItemDelegate(fragment.itemClickListener))
                delegatesManager.addDelegate(13, SectionDelegate(2))
                // The login-prompt delegate is registered under the same preference check as the
                // prompt row, keeping the row and its delegate in step.
                if (!Preferences.getBoolean("com.pelnelio.scm.isLogin")) {
                    delegatesManager.addDelegate(16, LoginPromptDelegate(fragment.loginClickListener, false))
                }
                // A new adapter is built and set on every load, replacing the previous one rather
                // than updating it.
                recyclerView.adapter = DelegateAdapter(adapterItems, delegatesManager)
            }
            1 -> {
                // Message to show in a dialog
                val message = value as String
                LoadingUtils.hideLoader()
                val activity = fragment.requireActivity()
                DialogHelper.showDialog(
                    message,
                    activity,
                    onPositiveClick = q_2(fragment, 9)
                )
            }
            else -> {
                // Error to show in a dialog
                val error = value as ApiError
                LoadingUtils.hideLoader()
                // Only the error's message text is shown, and unlike the kind 1 branch no
                // positive-click handler is passed.
                val message = error.errorMessage
                val activity = fragment.requireActivity()
                DialogHelper.showDialog(message, activity)
            }
        }
    }
}
