package app.mappers

import notifications2.MessageData
import org.json.JSONObject

/** An email of the inbox from its JSON row; its account is the email address it went to. */
fun JSONObject.mapEmail(): MessageData =
    mapMessage().also {
        it.notificationType = "email"
        it.emailAccount = optString("EmailAccount", optString("AccountNumber", ""))
    }

/** A text or push message of the inbox from its JSON row. */
fun JSONObject.mapMessage(): MessageData =
    MessageData(
        id = optInt("Id", 0),
        messageId = optString("MessageId", ""),
        notificationType = optString("NotificationType", ""),
        account = optString("AccountNumber", ""),
        subject = optString("Subject", ""),
        topic = optString("Topic", ""),
        starred = optBoolean("IsSaved", false)
    )
