/*
 * Handles each stage of loading outage data in one callback type, where kind picks the stage and
 * the cast applied to value. Kind 0 stores a summary and requests planned outages. Kind 1 stores
 * the response, passes summary and response to the view picked by the unit preference, refreshes
 * views and calls loadOutages. Kind 2 refills results and requests the zip-code summary. Any other
 * kind refills otherResults and notifies the list view. Stages share data through the owner's
 * outageState and the fragment's static lists.
 */
package app.listener

import app.callbacks.AppUtils2
import data.OutageRepository
import model.OutageResponse
import model.OutageSummary
import app.units.UnitSelector
import kotlin.jvm.internal.Lambda

// One callback for each step of loading outage data; [kind] selects the step.
class OutageCallback(
    val owner: LocationSearchFragment,
    val kind: Int,
) : Lambda<Unit>(1),
    (Any?) -> Unit {

    /**
     * Each branch casts value to the type its stage expects, so a value of another type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val summary = value as OutageSummary
                val state = owner.outageState
                state.summary = summary

                val repository = owner.outageViewModel.repositoryProvider.get() as OutageRepository
                repository.requestWithQuery(
                    "https://api.example/SCM_10.0_s-outage/json/PlannedOutage_EN.json",
                    "OUTAGE_PLANNED_TAG",
                )
            }

            1 -> {
                val response = value as OutageResponse
                AppUtils2.dismissProgressDialog()

                val state = owner.outageState
                state.response = response
                owner.outageState = state

                // Index 0 feeds detailView and 1 feeds listView; any other index updates neither,
                // but updateViews and loadOutages still run.
                val unitIndex = UnitSelector.unitIndex(owner.unitPreference)
                if (unitIndex != 0) {
                    if (unitIndex == 1) {
                        val listView = owner.listView
                        if (listView != null) {
                            listView.summary = owner.outageState.summary
                        }
                        if (listView != null) {
                            listView.response = owner.outageState.response
                        }
                    }
                } else {
                    val detailView = owner.detailView
                    if (detailView != null) {
                        detailView.summary = owner.outageState.summary
                    }
                    if (detailView != null) {
                        detailView.response = owner.outageState.response
                    }
                }

                owner.updateViews()
                LocationSearchFragment.loadOutages(owner, owner.zipCode)
            }

            2 -> {
                // Kind 2 and every other kind both hand the list to onOutagesLoaded, which
                // branches on kind again.
                onOutagesLoaded(value as ArrayList<Any?>)
            }

            else -> {
                onOutagesLoaded(value as ArrayList<Any?>)
            }
        }
    }

    private fun onOutagesLoaded(list: ArrayList<Any?>) {
        when (kind) {
            2 -> {
                val list1 = LocationSearchFragment.results
                // Clearing before addAll replaces the shared list's contents, so repeated loads do
                // not pile up entries.
                list1.clear()
                list1.addAll(list)

                val repository = owner.outageViewModel.repositoryProvider.get() as OutageRepository
                repository.requestWithQuery(
                    "https://api.example/SCM_10.0_s-outage/json/GetOutageSummery_Z.json",
                    "OUTAGE_ZIPCODE_TAG",
                )
            }

            else -> {
                // Kind 1 and this branch are the only places that dismiss the progress dialog.
                AppUtils2.dismissProgressDialog()
                val list1 = LocationSearchFragment.otherResults
                list1.clear()
                list1.addAll(list)

                val listView = owner.listView
                // With no listView the copied list still sits in otherResults, but nothing is
                // notified.
                listView?.onOutagesReady(owner.zipCode)
            }
        }
    }
}
