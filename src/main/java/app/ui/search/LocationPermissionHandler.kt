package app.ui.search

import app.callbacks.AppUtils

/**
 * The location permission answer of the payment-location screen: with a location permission granted it
 * loads the locations near the last known position, otherwise those near the service address.
 */
fun AppUtils.locationPermissionHandler(fragment: PaymentLocationFragment, result: Map<String, Boolean>) {
    if (result.values.any { it }) {
        fragment.fetchLastLocation()
    } else {
        fragment.centerOnServiceAddress()
    }
}
