package app.ui.rows

import app.billing.PaymentLocation

/** A payment location row: the location it shows. */
class PaymentLocationData(val location: PaymentLocation)
