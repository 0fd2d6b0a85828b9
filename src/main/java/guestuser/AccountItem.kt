package guestuser

import org.json.JSONObject

/** A service account the owner can invite a guest to, as the invite account list gives it. */
data class AccountItem(
    var accountNumber: String = "",
    var address: String = ""
) {
    /** Reads one account of the list. */
    class Parser {
        fun parse(json: JSONObject?): AccountItem {
            if (json == null) return AccountItem()
            val number = json.optString("AccountNumber", "").ifEmpty { json.optString("UtilityAccountNumber", "") }
            return AccountItem(number, json.optString("Address", ""))
        }
    }

    companion object {
        @JvmField
        val CREATOR = Parser()
    }
}
