package app.model

/** The signed-in user's profile details: names, phones, emails and account numbers. */
data class UserDetail(
    var userId: String = "",
    var fullName: String = "",
    var primaryPhone: String = "",
    var primaryPhoneId: String = "",
    var secondaryPhone: String = "",
    var secondaryPhoneId: String = "",
    var phoneType: String = "",
    var phoneKey: String = "",
    var primaryEmail: String = "",
    var secondaryEmail: String = "",
    var emailId: String = "",
    var serviceAccountNumber: String = "",
    var utilityAccountNumber: String = ""
)
