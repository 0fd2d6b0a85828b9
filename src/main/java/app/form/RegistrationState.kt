package app.form

/**
 * The account the registration validated (VALIDATE_USER_ACCOUNT's "Data" list, in this order: account number,
 * alternate account number, customer name, mobile number, alternate mobile number, account type, global id).
 * It is valid when it names an account number.
 */
class RegistrationState(data: List<String?>) {
    val accountNumber: String? = data.getOrNull(0)
    val alternateAccountNumber: String? = data.getOrNull(1)
    val customerName: String? = data.getOrNull(2)
    val mobileNumber: String? = data.getOrNull(3)
    val alternateMobileNumber: String? = data.getOrNull(4)
    val accountType: String? = data.getOrNull(5)
    val globalId: String? = data.getOrNull(6)
    val valid: Boolean = !formatValue(accountNumber).isNullOrEmpty()

    companion object {
        /** A value as a field shows it: trimmed, and a JSON null ("null") as empty. */
        fun formatValue(value: String?): String? = if (value == null || value == "null") "" else value.trim()
    }
}
