package app.billing.model

/** The answer to saving or removing a payment method: the server's message. */
class PaymentRemoveEvent(val message: String?)
