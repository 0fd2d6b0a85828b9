/*
 * Routes many unrelated listener callbacks through one class, where an integer mode chosen at
 * construction selects which fragment type owner is cast to. The same fragment uses different
 * modes in different callbacks. OutageSearchFragment is mode 1 in onPermissionResult but mode 0 in
 * the location callbacks, and CitySearchFragment is the else mode in onPermissionResult but mode 1
 * in the location callbacks. The location path runs onPermissionResult, then requestPermissions
 * with a new instance, then onPermissionGranted, then requestLocation, then onLocationReceived. A
 * failed fix shows a snackbar whose retry button starts the chain again. A wrong mode for an owner
 * fails with a ClassCastException at the cast.
 */
package app.footprint

import localization.ResourceStrings
import android.app.Activity
import android.location.Location
import app.billing2.AutoPayEnrollFragment
import app.billing2.BudgetMyBillFragment
import app.billing2.PayBillStepOneFragment
import app.billing2.PaymentMethodStepThreeFragment
import app.billing2.PreLoginMakePaymentFragment
import com.pelnelio.intellismart.dgvcl.R
import app.base.BaseFragment
import app.callbacks.MessagesFragment
import city.CitySearchActionListener
import city.CitySearchFragment
import completion.CompletionListener
import errors.ErrorListener
import input.FocusChangeListener
import items.ItemsListener
import location.LocationResultListener
import location.PermissionStateListener
import permissions.PermissionConstants
import permission.PermissionGrantListener
import permissions.PermissionRequester
import app.billing5.AppHelper
import app.callbacks.StringUtils
import app.callbacks.AppUtils
import utils.DialogActionListener
import app.callbacks.StringUtils as AppStringUtils
import collections.CollectionUtils3

/**
 * Stores no state of its own beyond owner and mode, so a new instance is created at each step of
 * the location chain.
 */
class FootprintCallbacks(val owner: BaseFragment, val mode: Int) : LocationResultListener, PermissionGrantListener, FocusChangeListener, DialogActionListener, ErrorListener, PermissionStateListener, ItemsListener, CompletionListener, app.support.OnSupportItemClickListener {
    override fun finishActivity() {
        when (mode) {
            0 -> (owner as BudgetMyBillFragment).activity?.finish()
            1 -> (owner as AutoPayEnrollFragment).activity?.finish()
            else -> {
                val fragment = owner as PaymentMethodStepThreeFragment
                // RESULT_OK is set before finish so the launching activity receives it.
                // requireActivity throws if the fragment is detached, while the other two branches
                // skip finish through the null-safe activity.
                fragment.requireActivity().setResult(Activity.RESULT_OK)
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onPermissionGranted() {
        when (mode) {
            0 -> {
                val fragment = owner as OutageSearchFragment
                // Mode 0 is passed on, so the resulting onLocationReceived takes the
                // OutageSearchFragment branch.
                fragment.locator?.requestLocation(FootprintCallbacks(fragment, 0))
            }
            else -> {
                val fragment = owner as CitySearchFragment
                fragment.locator?.requestLocation(FootprintCallbacks(fragment, 1))
            }
        }
    }

    override fun onLocationReceived(location: Location?) {
        when (mode) {
            0 -> {
                if (location == null) {
                    val fragment = owner as OutageSearchFragment
                    // The retry button uses LocationClickListener action 3, which asks for
                    // location permission again and restarts the chain.
                    AppHelper.showSnackBarOnActivity(fragment.activity!!, ResourceStrings.getString(R.string.error_in_getting_current_location), positiveButtonText = fragment.getResourceString(R.string.ML_Retry), positiveCallback = LocationClickListener(fragment, 3))
                } else {
                    val fragment = owner as OutageSearchFragment
                    // The coordinates are stored only on the fragment; no search is triggered
                    // here, unlike the city branch.
                    fragment.latitude = location.latitude
                    fragment.longitude = location.longitude
                }
            }
            else -> {
                if (location == null) {
                    val fragment = owner as CitySearchFragment
                    AppHelper.showSnackBarOnActivity(fragment.requireActivity(), ResourceStrings.getString(R.string.error_in_getting_current_location), positiveButtonText = fragment.getResourceString(R.string.ML_Retry), positiveCallback = CitySearchActionListener(fragment, 4))
                } else {
                    // City coordinates live in CitySearchFragment's static fields and are shared
                    // by all instances, then searchNearby runs with them.
                    CitySearchFragment.latitude = location.latitude
                    CitySearchFragment.longitude = location.longitude
                    (owner as CitySearchFragment).searchNearby()
                }
            }
        }
    }

    override fun onItemsLoaded(items: ArrayList<*>) {
        when (mode) {
            // Mode 0 forwards the whole list. Other modes pass it through takeFirst with
            // owner.maxPickCount and copy the result into a new ArrayList.
            0 -> owner.pickCallback?.onItemsPicked(items)
            else -> owner.pickCallback?.onItemsPicked(ArrayList(CollectionUtils3.takeFirst(items, owner.maxPickCount)))
        }
    }

    override fun onInputFocusChanged(hasFocus: Boolean) {
        when (mode) {
            0 -> {
                // Reformats the amount only when the field loses focus.
                if (!hasFocus) {
                    val fragment = owner as PayBillStepOneFragment
                    var amount = "${fragment.amountEditor?.editText?.text}"
                    if (AppStringUtils.isNotEmpty(amount) && AppStringUtils.toDoubleOrDefault(amount, 0.0) != 0.0) {
                        amount = AppUtils.formatNumber(2, amount)
                    }
                    // Grouping commas are removed, so a formatted "1,234.50" would be written back
                    // as "1234.50".
                    amount = StringUtils.replaceText(amount, ",", "", false)
                    fragment.amountEditor?.setTextInternal(amount)
                    // The cast to Activity or the !! on currentFocus can throw, and the catch only
                    // prints the trace.
                    try {
                        (fragment.context as Activity).run {
                            currentFocus!!.clearFocus()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            else -> {
                // Same steps as mode 0, applied to PreLoginMakePaymentFragment.amountField.
                if (!hasFocus) {
                    val fragment = owner as PreLoginMakePaymentFragment
                    var amount = "${fragment.amountField?.editText?.text}"
                    if (AppStringUtils.isNotEmpty(amount) && AppStringUtils.toDoubleOrDefault(amount, 0.0) != 0.0) {
                        amount = AppUtils.formatNumber(2, amount)
                    }
                    amount = StringUtils.replaceText(amount, ",", "", false)
                    fragment.amountField?.setTextInternal(amount)
                    try {
                        (fragment.context as Activity).apply {
                            currentFocus!!.clearFocus()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    override fun setDefaultLocation() {
        when (mode) {
            0 -> {
                val fragment = owner as OutageSearchFragment
                // Fixed fallback coordinates used when no device location is available.
                fragment.latitude = 28.0259
                fragment.longitude = -82.5126
            }
            else -> {
                CitySearchFragment.latitude = 28.0259
                CitySearchFragment.longitude = -82.5126
            }
        }
    }

    override fun onError(exception: NullPointerException) {
        // Passes the tag "Error" and the message, or "Unknown Error" when localizedMessage is
        // null.
        com.braintreepayments.api.k_2.j("Error", exception.localizedMessage ?: "Unknown Error")
    }

    override fun onPermissionResult(isGranted: Boolean) {
        when (mode) {
            0 -> {
                // A denial in mode 0 leaves permissionGranted and the view unchanged.
                if (isGranted) {
                    val fragment = owner as MessagesFragment<*>
                    fragment.permissionGranted = true
                    fragment.updateView()
                }
            }
            1 -> {
                if (isGranted) {
                    val fragment = owner as OutageSearchFragment
                    // Mode 0 is passed so that onPermissionGranted follows the
                    // OutageSearchFragment branch.
                    PermissionRequester.requestPermissions(fragment.requireActivity(), PermissionConstants.locationPermissions, FootprintCallbacks(fragment, 0))
                    // The outage search loads whether or not permission was granted, but only when
                    // nothing is selected yet or a request is pending. Clearing pendingRequest
                    // first stops a repeat load.
                    if (fragment.selection.items.isNullOrEmpty() || fragment.pendingRequest) {
                        fragment.pendingRequest = false
                        OutageSearchFragment.loadOutageSearch(fragment)
                    }
                } else {
                    val fragment = owner as OutageSearchFragment
                    if (fragment.selection.items.isNullOrEmpty() || fragment.pendingRequest) {
                        fragment.pendingRequest = false
                        OutageSearchFragment.loadOutageSearch(fragment)
                    }
                }
            }
            else -> {
                if (isGranted) {
                    val fragment = owner as CitySearchFragment
                    // Mode 1 is passed so that onPermissionGranted follows the CitySearchFragment
                    // branch.
                    PermissionRequester.requestPermissions(fragment.requireActivity(), PermissionConstants.locationPermissions, FootprintCallbacks(fragment, 1))
                }
            }
        }
    }
}
