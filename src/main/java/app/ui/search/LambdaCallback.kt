package app.ui.search

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.billing.PaymentLocationData
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import com.pelnelio.intellismart.dgvcl.R

/**
 * kind 0 expects a Boolean and every other kind a PaymentLocationData; any other type throws
 * ClassCastException.
 */
class LambdaCallback(private val fragment: PaymentLocationFragment, private val kind: Int) : (Any?) -> Unit {
    /**
     * Handles a result for the payment location screen: kind 0 receives whether the location
     * check succeeded, any other kind receives the loaded payment locations.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val x = p1 as Boolean
                AppUtils2.dismissProgressDialog()
                if (!x) {
                    // The {Distance} placeholder is replaced by 20.
                    ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_Billing_payalert).replace("{Distance}", "20", false), fragment.requireActivity())
                }
                // The view is switched whether or not the check passed.
                fragment.switchView(fragment.viewMode)
                return
            }
            else -> {
                val list = p1 as PaymentLocationData
                AppUtils2.dismissProgressDialog()
                fragment.paymentLocations = list.paymentLocations
                fragment.suggestions.addAll(list.cities)
                if (AppUtils.isFeatureEnabled()) {
                    // Permission is requested only when neither fine nor coarse location is
                    // granted. Either grant goes straight to fetchLastLocation.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        fragment.activityLauncher.a(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                    } else {
                        fragment.fetchLastLocation()
                    }
                } else {
                    // Without the current-location feature the service address is the centre.
                    fragment.centerOnServiceAddress()
                }
                return
            }
        }
    }
}
