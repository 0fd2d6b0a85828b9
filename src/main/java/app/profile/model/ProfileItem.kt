package app.profile.model

/** One row of the profile screen: its kind (1 name, 2 phone, 5 email, 6 second email ...), label and value. */
data class ProfileItem(
    var type: Int = 0,
    var label: String = "",
    var value: String? = null,
    /** Message shown when the field is left blank. */
    var otherText: String = "",
    /** Message shown when the value is not valid. */
    var errorText: String = "",
    var phoneType: Int = 0,
    var isEditable: Boolean = true
) {
    val blankMessage: String get() = otherText
    val invalidMessage: String get() = errorText
}
