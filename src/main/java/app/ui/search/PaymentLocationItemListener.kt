package app.ui.search

import android.os.Bundle
import app.billing.PaymentLocation
import androidx.fragment.app.Fragment
import navigation.Navigator

/** Opens the detail screen of a payment location clicked in the list ([fragment] is the list screen). */
class PaymentLocationItemListener(private val fragment: Fragment) {
    fun onItemClick(location: PaymentLocation) {
        val bundle = Bundle().apply { putParcelable("EXTRA_PAYMENT_LOCATION", location) }
        (fragment.activity as? Navigator)?.navigate(bundle, "PAYMENT_LOCATION_DETAIL")
    }
}
