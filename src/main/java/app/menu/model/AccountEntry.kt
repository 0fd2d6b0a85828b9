package app.menu.model

/** One entry of the My Account menu: its key and title. */
data class AccountEntry(
    var key: String = "",
    var title: String = ""
)
