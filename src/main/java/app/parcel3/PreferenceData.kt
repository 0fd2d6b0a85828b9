package app.parcel3

/** A notification preference as [PreferenceCreator] reads it from a parcel: eight strings. */
class PreferenceData {
    var utilityAccountNumber = ""
    var updatedBy = ""
    var timestamp = ""
    var userId = ""
    var isAgent = ""
    @set:JvmName("setIsQuietHours")
    var isQuietHours = ""
    var quietHours = ""
    var notificationTypes = ""
}
