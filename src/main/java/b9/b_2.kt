package b9

import androidx.fragment.app.Fragment
import com.braintreepayments.api.VenmoClient
import com.braintreepayments.api.VenmoListener
import com.braintreepayments.api.f_2

/** Braintree's VenmoClient under its obfuscated name, for [fragment] with the Braintree client [p]. */
class b_2(fragment: Fragment, val p: f_2) : VenmoClient(fragment, p) {
    /** The listener for Venmo results; setting it hands it to the client. */
    var t: VenmoListener? = null
        set(value) {
            field = value
            if (value != null) setListener(value)
        }
}
