/*
 * Handles clicks on the demand response screen. Index 0 copies the owner's entries and selected
 * entry into demandResponseState and opens a DemandResponseDialogFragment over that state, and any
 * other index only refreshes the owner's list.
 */
package ui

import android.view.View
import dialog.DemandResponseDialogFragment

class DemandResponseClickListener(private val owner: ResourceProvider, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                owner.demandResponseState.entries = owner.entries
                owner.demandResponseState.selected = owner.selectedEntry
                val childFragmentManager = owner.childFragmentManager
                val state = owner.demandResponseState
                val callback = DemandResponseSelectionCallback(owner)
                val dialog = DemandResponseDialogFragment()
                // The new dialog replaces the static instance, and its listener and state are set
                // before show().
                DemandResponseDialogFragment.instance = dialog
                dialog.listener = callback
                dialog.state = state
                dialog.show(childFragmentManager, "DemandResponseDialogFragment")
            }
            else -> {
                owner.refreshDemandResponseList()
            }
        }
    }
}
