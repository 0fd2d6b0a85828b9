package app.ui.search

import app.billing.PaymentLocation

/** The list child of the payment-location screen. */
interface PaymentLocationListCallback {
    /** Lists [searchLocations], or [locations] when there are no search results. */
    fun showLocations(locations: ArrayList<PaymentLocation>?, searchLocations: ArrayList<PaymentLocation>?)
}
