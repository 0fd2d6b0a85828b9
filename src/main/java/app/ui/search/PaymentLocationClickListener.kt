/*
 * Dispatches a click on the payment-location map to one of three actions, chosen by the action
 * type fixed when the listener is built, so one class serves several buttons.
 */
package app.ui.search

import android.os.Bundle
import android.view.View

class PaymentLocationClickListener(private val fragment: PaymentLocationMapFragment, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                fragment.mapViewTypeSheet?.g(fragment, fragment.mapType)
            }

            1 -> {
                fragment.onLocationButtonClick()
            }

            else -> {
                // Show As List
                val bundle = Bundle().apply {
                    // Any type other than 0 or 1 lands here.
                    putParcelableArrayList(
                        "EXTRA_PAYMENT_LOCATION",
                        fragment.locations
                    )
                }
                // If navigator() yields null, the click does nothing.
                fragment.navigator()?.navigate(bundle, "PAYMENT_LOCATION_LIST")
            }
        }
    }
}
