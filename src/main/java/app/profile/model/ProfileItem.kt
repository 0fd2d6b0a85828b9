package app.profile.model

/** One row of a profile / details list: its kind (1 plain, 2 phone, 5 email, 6 second email ...), label and value. */
data class ProfileItem(
    var type: Int = 0,
    var label: String = "",
    var value: String? = null,
    /** Shown as an active (highlighted) row. */
    var isActive: Boolean = false,
    /** Extra object the row carries for its click handler, if any. */
    var tag: Any? = null,
    /** Message shown when the field is left blank. */
    var otherText: String = "",
    /** Message shown when the value is not valid. */
    var errorText: String = "",
    var phoneType: Int = 0,
    var isEditable: Boolean = true
) {
    /** Second line under the label, shown when set. */
    var subtitle: String? = null
}
