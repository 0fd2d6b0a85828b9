/*
 * Receives demand response results for a ResourceProvider, with the index choosing the kind. Index
 * 0 stores a possibly null DemandResponseDataSet and renders it. Any other index replaces the
 * entries from an ArrayList of DemandResponseEntry and refreshes the list.
 */
package ui

import model.DemandResponseDataSet
import model.DemandResponseEntry
import app.callbacks.AppUtils2

/**
 * Callback for demand response data updates.
 */
class UsageStateLambda(private val owner: ResourceProvider, private val index: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (index) {
            0 -> {
                owner.dataSet = obj as DemandResponseDataSet?
                AppUtils2.dismissProgressDialog()
                owner.renderDataSet()
            }
            else -> {
                val entries = obj as ArrayList<DemandResponseEntry>
                AppUtils2.dismissProgressDialog()
                owner.entries.clear()
                owner.entries.addAll(entries)
                owner.demandResponseState.entries = owner.entries
                // An empty result keeps the previous selection. Otherwise the first entry becomes
                // selected in both the state and the owner.
                if (owner.entries.size > 0) {
                    owner.demandResponseState.selected = owner.entries[0]
                    owner.selectedEntry = owner.entries[0]
                }
                owner.refreshDemandResponseList()
            }
        }
    }
}
