package app.efficiency

import android.content.Intent
import app.billing.model.PaymentMethod
import app.helpers.PaymentArgs
import org.json.JSONArray
import payment2.PaymentBaseActivity
import org.json.JSONObject

/** Parsing of saved smart-form templates and smart-home device lists. */
object ArgumentsHelper {
    /** The saved template's rows (Table1 when present, else Table). */
    @JvmStatic
    fun parseSavedTemplate(root: JSONObject): ArrayList<JSONObject> =
        jsonRows(root.optJSONArray("Table1") ?: root.optJSONArray("Table"))

    /** The screen's sub action ("com.pelnelio.scm.EXTRA_SUB_ACTION"; 3 when absent). */
    @JvmStatic
    /** The request code a payment form was opened with (0 when absent). */
    fun getRequestType(arguments: android.os.Bundle?): Int = arguments?.getInt("com.pelnelio.scm.REQUEST_CODE", 0) ?: 0

    /** The payment method a form was opened for; null when there is none. */
    fun getPaymentMethod(arguments: android.os.Bundle?): PaymentMethod? =
        efficiency.PaymentMethodArgs.getPaymentMethod(arguments)

    fun getSubAction(arguments: android.os.Bundle?): Int = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3

    /** The payment screen's action mode ("com.pelnelio.scm.ACTION_MODE"; 0 when absent). */
    @JvmStatic
    fun getActionMode(arguments: android.os.Bundle?): Int = arguments?.getInt(KEY_ACTION_MODE, 0) ?: 0

    /** The onboarding type a wallet form was opened for ("com.pelnelio.scm.ONBOARDING_TYPE"; 0 when absent). */
    fun getOnboardingType(arguments: android.os.Bundle?): Int = arguments?.getInt("com.pelnelio.scm.ONBOARDING_TYPE", 0) ?: 0

    /** The payment flow the screen was opened for (see PaymentArgs). */
    @JvmStatic
    fun getPaymentFlow(arguments: android.os.Bundle?): Int = PaymentArgs.getPaymentFlow(arguments)

    /** The result intent that hands [paymentMethod] back to the calling screen ([isNew]: just added). */
    @JvmStatic
    fun buildResultIntent(paymentMethod: PaymentMethod?, isNew: Boolean): Intent = Intent()
        .putExtra(PaymentBaseActivity.EXTRA_PAYMENT_METHOD, paymentMethod)
        .putExtra(PaymentBaseActivity.EXTRA_IS_NEW_PAYMENT_METHOD, isNew)

    const val KEY_ACTION_MODE = "com.pelnelio.scm.ACTION_MODE"

    /** The home devices, one row each. */
    @JvmStatic
    fun parseHomeDevices(table: JSONArray): ArrayList<JSONObject> = jsonRows(table)

    /** One electric-vehicle master row as given (an empty object when the entry is not an object). */
    @JvmStatic
    fun parse(json: JSONObject?): JSONObject = json ?: JSONObject()


    /**
     * The entries of a message thread ("GetMessageDetail" rows) in order, each with the attachments
     * whose message id is the row's own.
     */
    @JvmStatic
    fun buildMessages(details: JSONArray, attachments: ArrayList<notifications2.Attachment>): ArrayList<notifications2.MessageDetail> {
        val messages = ArrayList<notifications2.MessageDetail>()
        for (i in 0 until details.length()) {
            val row = details.optJSONObject(i) ?: continue
            val id = row.optString("MessageDetailId").ifEmpty { row.optString("MessageId") }
            messages.add(
                notifications2.MessageDetail(
                    body = row.optString("MessageBody"),
                    attachments = ArrayList(attachments.filter { it.messageId == id }),
                    saved = row.optString("IsSaved") == "1" || row.optBoolean("IsSaved")
                )
            )
        }
        return messages
    }

    /** The like-count row of a saving tip: Likes, and IsLiked 1 when the user likes it. */
    @JvmStatic
    fun parseLikeData(json: JSONObject?): com.pelnelio.scm.module.efficiency.model.LikeData =
        com.pelnelio.scm.module.efficiency.model.LikeData(json?.optString("Likes").orEmpty(), json?.optInt("IsLiked") == 1)
}
