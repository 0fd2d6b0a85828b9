package app.efficiency

/** An account (address) type of the efficiency filters: its name (AccountType) and id (AccountTypeId). */
class AccountType {
    var name: String = ""
    var id: String = ""

    /** The shown text: the same as [name]. */
    var label: String
        get() = name
        set(value) { name = value }

    /** The filter value: the same as [id]. */
    var value: String
        get() = id
        set(value) { id = value }
}
