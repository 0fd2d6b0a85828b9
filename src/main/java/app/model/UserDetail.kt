package app.model

/** The signed-in user's profile details: names, phones, emails and account numbers. */
data class UserDetail(
    var userId: String = "",
    var fullName: String = "",
    var primaryPhone: String = "",
    var primaryPhoneId: Int = 0,
    var secondaryPhone: String = "",
    var secondaryPhoneId: Int = 0,
    var phoneType: Int = 0,
    var phoneKey: String = "",
    var primaryEmail: String = "",
    var secondaryEmail: String = "",
    var emailId: String = "",
    var serviceAccountNumber: String = "",
    var utilityAccountNumber: String = ""
)
