package app.ui.search

import androidx.fragment.app.Fragment

/** Opens a payment location's detail from a list row of [fragment]. */
class PaymentLocationClickHandler(val fragment: Fragment)
