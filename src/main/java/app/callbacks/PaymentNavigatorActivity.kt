package app.callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.payment.PaymentNavigator

/** The activity a payment flow host runs in: its own activity when it is a fragment, itself when it is an activity. */
val PaymentNavigator.activity: FragmentActivity?
    get() = (this as? Fragment)?.activity ?: (this as? FragmentActivity)
