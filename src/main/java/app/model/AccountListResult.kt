package app.model

import app.billing.AccountData

/** The user's service accounts, as the account list answer gives them. */
data class AccountListResult(
    var items: ArrayList<AccountData> = ArrayList()
)
