package app.notification.model

/** The user's notification preferences: per notification type, the channels (email, SMS, IVR, WhatsApp) on or off, and quiet hours. */
data class NotificationPreference(
    var userId: String = "",
    var utilityAccountNumber: String = "",
    var isAgent: Boolean = false,
    var timestamp: String = "",
    var updatedBy: String = "",
    var isQuietHours: Boolean = false,
    var quietHours: QuietHours? = null,
    var notificationTypes: ArrayList<TypePreference> = ArrayList()
) {
    /** Hours without notifications: from / to times and their time zone. */
    data class QuietHours(
        var from: String = "",
        var to: String = "",
        var timezone: String = ""
    )

    /** The channels of one notification type. */
    data class TypePreference(
        var notificationType: String = "",
        var channels: ArrayList<Channel> = ArrayList()
    )

    /** One channel entry: the address / number of the channel that is set, and whether it is on. */
    data class Channel(
        var email: String = "",
        var emailStatus: Boolean = false,
        var sms: String = "",
        var smsStatus: Boolean = false,
        var ivr: String = "",
        var ivrStatus: Boolean = false,
        var whatsapp: String = "",
        var whatsappStatus: Boolean = false
    )
}
