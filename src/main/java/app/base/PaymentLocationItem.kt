package app.base

import app.billing.PaymentLocation

/** A payment location row of the locations list. */
data class PaymentLocationItem(val location: PaymentLocation)
