package utils

import app.callbacks.AppUtils
import org.json.JSONObject

/** Text-joining helpers of the billing screens (labels, amounts with currency) and paired JSON string reads. */
object ListUtils {

    /** The parts joined, null parts as "". */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("") { it ?: "" }

    /** [currency] followed by [amount] with two decimals ("$" and "12.5" → "$12.50"); a non-number is kept as sent. */
    @JvmStatic
    fun formatAmount(currency: String?, amount: String?): String {
        val value = amount?.trim().orEmpty()
        val number = if (value.toDoubleOrNull() != null) AppUtils.formatNumber(2, value) else value
        return concat(currency, number)
    }

    /** Reads two string fields of [json] ("" when absent); the values are not kept. */
    @JvmStatic
    fun readStrings(json: JSONObject, key1: String, message1: String, key2: String, message2: String) {
        json.optString(key1)
        json.optString(key2)
    }

    /** The text of string resource [resId]; [expression] names the lookup in the error when there is none. */
    @JvmStatic
    fun getLocalizedString(resId: Int, expression: String): String = lookup.StringLookup.getCheckedString(resId, expression)

    /** The item of [list] at [index] counted back from the end of [reference] less [offset] (its mirror position). */
    fun <T> getMirrored(reference: List<*>?, offset: Int, index: Int, list: List<T>): T = list[(reference?.size ?: 0) - offset - index]

    /** The item [offset] from the end of [list] (1: the last). */
    fun <T> getFromEnd(list: List<T>, offset: Int): T = list[list.size - offset]
}
