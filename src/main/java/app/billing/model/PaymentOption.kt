package app.billing.model

/** A payment option the user can pick (id and its label). */
data class PaymentOption(
    var id: Int = 0,
    var title: String = ""
)
