package payments

import app.base.BaseFragment

/** The payment-options step; [proceed] goes on with the chosen option. */
abstract class PaymentOptionsFragment : BaseFragment() {
    abstract fun proceed()
}
