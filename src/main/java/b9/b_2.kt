package b9

import androidx.fragment.app.Fragment
import com.braintreepayments.api.VenmoListener
import com.braintreepayments.api.f_2

/** Stand-in for Braintree's VenmoClient (its obfuscated name; see f_2), for [fragment] with the Braintree client [p]: holds the result listener, which the flow (t_2) answers. */
@Suppress("UNUSED_PARAMETER")
class b_2(fragment: Fragment, val p: f_2) {
    /** The listener for Venmo results. */
    var t: VenmoListener? = null
}
