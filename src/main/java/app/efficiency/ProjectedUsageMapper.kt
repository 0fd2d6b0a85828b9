package app.efficiency

import notifications2.MessageData
import org.json.JSONArray
import org.json.JSONObject

/** Mapping of inbox message rows (email, text and push lists) to [MessageData]. */
object ProjectedUsageMapper {

    /** One message row; its type comes from "NotificationType", "email" when absent. */
    @JvmStatic
    fun mapItem(json: JSONObject?): MessageData {
        val row = json ?: JSONObject()
        return MessageData(
            id = row.optInt("ID"),
            messageId = row.optString("MessageId"),
            notificationType = row.optString("NotificationType").ifEmpty { "email" },
            account = row.optString("AccountNumber"),
            emailAccount = row.optString("EmailID"),
            subject = row.optString("Subject"),
            topic = row.optString("Topic"),
            starred = row.optString("IsSaved") == "1" || row.optBoolean("IsSaved"),
        ).also { it.isRead = row.optString("IsRead") == "1" || row.optBoolean("IsRead") }
    }

    /** The object rows of a message list, in order, with their list positions. */
    @JvmStatic
    fun mapArray(array: JSONArray): ArrayList<Any?> {
        val messages = ArrayList<Any?>()
        for (i in 0 until array.length()) {
            val row = array.optJSONObject(i) ?: continue
            messages.add(mapItem(row).also { it.position = messages.size })
        }
        return messages
    }

    /** The projected usage of every commodity ("projectedUsageForAll"); the model carries no fields yet. */
    @JvmStatic
    fun map(json: JSONObject): home.ProjectedUsageModel = home.ProjectedUsageModel()

    /** The account of a GET_ACCOUNT_BY_ID reply. */
    @JvmStatic
    fun fromJson(json: JSONObject): app.billing.AccountData = app.billing.AccountDataCreator.fromJson(json)
}
