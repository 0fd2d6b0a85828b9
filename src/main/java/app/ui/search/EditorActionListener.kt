/*
 * Handles the keyboard search or done action for five search screens, choosing the screen by the
 * type number given at construction and casting the target fragment to match it. Each branch reads
 * the screen's query and shows a dialog when it is empty. Otherwise it starts that screen's own
 * search: a local city or zip match for payment locations, a substring filter for FAQs, and
 * fragment or view-model calls for outages, charging stations and location search. Only the search
 * and done actions are consumed; any other action returns false so the view keeps its default
 * handling.
 */
package app.ui.search

import android.view.KeyEvent
import android.widget.TextView
import app.base.BaseFragment
import app.billing.PaymentLocation
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import city.CitySearchFragment
import app.faq.FaqListFragment
import app.footprint.OutageSearchFragment
import app.listener.LocationSearchFragment
import com.pelnelio.intellismart.dgvcl.R
import java.util.Locale

/**
 * The type must agree with the target's class: 0 payment locations, 1 FAQ list, 2 outage search, 3
 * city search, any other value location search; a mismatch throws ClassCastException at the cast
 * in onEditorAction.
 */
class EditorActionListener(private val target: BaseFragment, private val type: Int) : TextView.OnEditorActionListener {
    /**
     * Runs the search of the hosting screen when the search or done action is performed.
     *
     * @param v the edited view.
     * @param actionId identifier of the action.
     * @param event the key event.
     * @return true if the action was handled, false otherwise.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (type) {
            0 -> {
                val fragment = target as PaymentLocationFragment
                // The keyboard is hidden before the query is read, so it is gone whether the
                // search finds matches or ends in a dialog.
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                    StringUtils.hideKeyboard(fragment.binding.containerLayout, fragment.activity)

                    val city = fragment.binding.inputLayout.editText.text.toString()
                    if (city.isEmpty()) {
                        ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_Outages_ErrMsg_EnterCityZip), fragment.requireActivity())
                    } else {
                        // The query is lowercased once and then compared ignoring case with each
                        // city, and exactly with each zip code; for example, input "Rivertown"
                        // matches a city stored as "RIVERTOWN", while a zip must match character
                        // for character.
                        val result = city.lowercase(Locale.getDefault())
                        var resultFound = false
                        val resultCities = ArrayList<PaymentLocation>()
                        // A null paymentLocations list gives zero iterations, so nothing matches
                        // and the no-data dialog is shown.
                        for (i: Int in 0 until (fragment.paymentLocations?.size ?: 0)) {
                            if ((result.equals(fragment.paymentLocations?.get(i)?.city?.lowercase(Locale.getDefault()), true)
                                        || result == fragment.paymentLocations?.get(i)?.zipCode)
                            ) {
                                resultFound = true
                                resultCities.add(fragment.paymentLocations!![i])
                                // Each match is added both to the local result list used below and
                                // to the fragment's searchResults.
                                fragment.searchResults.add(fragment.paymentLocations!![i])
                            }
                        }

                        if (resultFound) {
                            // Both calls run in either mode; only the order changes, with the list
                            // refreshed first when viewMode is 1 and the map markers first
                            // otherwise.
                            if (fragment.viewMode == 1) {
                                fragment.updateListFragment(resultCities)
                                fragment.updateMapMarkers(true, resultCities, fragment.paymentLocations)
                            } else {
                                fragment.updateMapMarkers(true, resultCities, fragment.paymentLocations)
                                fragment.updateListFragment(resultCities)
                            }
                        }

                        if (!resultFound) {
                            ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_Billing_PaymentLocation_NoData), fragment.requireActivity())
                        }
                    }
                    true
                } else {
                    false
                }
            }
            1 -> {
                val fragment = target as FaqListFragment
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                    StringUtils.hideKeyboard(fragment.binding.faqLl, fragment.activity)

                    // An empty search box shows a dialog; a non-empty query with an empty faqList
                    // changes nothing, yet the action is still reported as handled.
                    if (fragment.searchView?.text.toString().isEmpty()) {
                        ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_Search_Record), fragment.requireActivity())
                    } else if (fragment.faqList.isNotEmpty()) {
                        val tempList = fragment.items
                        // The list from fragment.items is cleared and refilled with every FAQ
                        // whose text contains the query, ignoring case, so a query "pay" keeps
                        // "How do I Pay online?".
                        tempList.clear()
                        for (i in fragment.faqList.indices) {
                            if (fragment.faqList[i].faq.contains(fragment.searchView?.text.toString(), true)) {
                                tempList.add(fragment.faqList[i])
                            }
                        }
                        @Suppress("UNCHECKED_CAST")
                        fragment.showFaqList(tempList as ArrayList<com.pelnelio.scm.module.contact_support.model.FaqData>)
                    }
                    true
                } else false
            }
            2 -> {
                val fragment = target as OutageSearchFragment
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                    val result = fragment.binding.zipLayout.editText.text.toString()
                    if (result.isEmpty()) {
                        ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_Outages_ErrMsg_EnterCityZip), fragment.requireActivity())
                        // Unlike branches 0 and 1, this branch does not hide the keyboard; on
                        // empty input it shows it again so the user can retype.
                        fragment.activity?.let { StringUtils.showKeyboard(it) }
                    } else {
                        // The previous outage search is reset before searchOutages runs with the
                        // new query.
                        fragment.resetSearch()
                        fragment.searchOutages(0, result)
                    }
                    true
                } else {
                    false
                }
            }
            3 -> {
                val fragment = target as CitySearchFragment
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                    val result = fragment.binding.cityLayout.editText.text.toString()
                    if (result.isEmpty()) {
                        ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE), fragment.requireActivity())
                        fragment.activity?.let { StringUtils.showKeyboard(it) }
                    } else {
                        // The keyboard is dismissed through the fragment here, then the view model
                        // runs the charging-station search with the raw query.
                        fragment.dismissKeyboard()
                        fragment.viewModel.searchChargingStations(result)
                    }
                    true
                } else {
                    false
                }
            }
            else -> {
                // Any type outside 0 to 3, including negatives, lands here and requires a
                // LocationSearchFragment target.
                val fragment = target as LocationSearchFragment
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                    if (fragment.binding.inputLayout.editText.text.toString().isEmpty()) {
                        ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_Outages_ErrMsg_EnterCityZip), fragment.requireActivity())
                        fragment.activity?.let { StringUtils.showKeyboard(it) }
                    } else {
                        fragment.performSearch()
                    }
                    true
                } else {
                    false
                }
            }
        }
    }
}
