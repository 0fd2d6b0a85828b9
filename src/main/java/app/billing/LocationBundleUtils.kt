package app.billing

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi

/** Reads the payment-location lists the payment-location screens pass in their arguments (API 33 typed form). */
object LocationBundleUtils {

    /** The full set under "EXTRA_PAYMENT_LOCATION", or null. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getPaymentLocations(bundle: Bundle): ArrayList<PaymentLocation>? =
        bundle.getParcelableArrayList("EXTRA_PAYMENT_LOCATION", PaymentLocation::class.java)

    /** The search results under "EXTRA_SEARCH_PAYMENT_LOCATION", or null. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getSearchPaymentLocations(bundle: Bundle): ArrayList<PaymentLocation>? =
        bundle.getParcelableArrayList("EXTRA_SEARCH_PAYMENT_LOCATION", PaymentLocation::class.java)
}
