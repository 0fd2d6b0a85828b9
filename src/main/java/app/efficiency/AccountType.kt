package app.efficiency

/** An account (address) type of the efficiency filters: its name (AccountType) and id (AccountTypeId). */
class AccountType {
    var name: String = ""
    var id: String = ""
}
