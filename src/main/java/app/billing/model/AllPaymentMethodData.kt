package app.billing.model

/** The payment methods (profiles) of the account, as the payment-profile answer gives them. */
class AllPaymentMethodData
