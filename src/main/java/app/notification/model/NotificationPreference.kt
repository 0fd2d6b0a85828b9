package app.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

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
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Written as its JSON text, which [CREATOR] reads back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationPreference> {
            override fun createFromParcel(parcel: Parcel): NotificationPreference =
                Gson().fromJson(parcel.readString(), NotificationPreference::class.java)

            override fun newArray(size: Int): Array<NotificationPreference?> = arrayOfNulls(size)
        }
    }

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
