package app.model

/** Mailing / billing details of an account: delivery method, email and current mailing address. */
data class AccountData(
    var deliveryMethod: String = "",
    var email: String = "",
    var currentAddress: String = ""
)
