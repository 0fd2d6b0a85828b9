package app.ui.rows

import app.billing.PaymentLocation
import modules.ModuleData

/** One row of the payment-location list. */
class PaymentLocationRow : ModuleData {
    var location: PaymentLocation? = null
}
