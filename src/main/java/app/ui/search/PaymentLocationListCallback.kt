package app.ui.search

import app.billing.PaymentLocation

/** The list child of the payment-location screen. */
interface PaymentLocationListCallback {
    /** The full set it was opened with. */
    val paymentLocations: ArrayList<PaymentLocation>?

    /** Lists [searchLocations], or [locations] when there are no search results. */
    fun showLocations(locations: ArrayList<PaymentLocation>?, searchLocations: ArrayList<PaymentLocation>?)
}
