package app.profile.model

/** One editable row of the account information screen: its field kind (11 nickname, 13..19 ...) and value. */
data class AccountInfoItem(
    var fieldType: Int = 0,
    var label: String = "",
    var value: String = "",
    /** Message shown when the field is left blank. */
    var emptyMessage: String = "",
    /** Message shown when the value is not valid. */
    var invalidMessage: String = ""
)
