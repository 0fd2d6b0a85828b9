package app.billing.model

/** A payment method (profile) of the account, as the payment-methods answer lists it: a [PaymentMethod]. */
typealias AllPaymentMethodData = PaymentMethod
