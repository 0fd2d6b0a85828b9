package app.account

/** A billing action offered on the dashboard; [actionId] ("1" to "7") says which one. */
data class BillingData(val actionId: String = "", val title: String = "")
