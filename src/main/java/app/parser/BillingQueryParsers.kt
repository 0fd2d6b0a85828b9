package app.parser

import app.billing.PaymentLocationCreator
import app.billing.PaymentLocationData
import app.billing.model.LevelPayAmountData
import app.billing.model.LevelPayData
import home.DashboardBillComparison
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

// Parsers BillingPaymentHandler picks by tag for the card expiry, billing queries, bill comparison,
// payment location and level pay answers.

/** The answer's rows: the body's array, or its "Table" / "Data" array. */
private fun rowsIn(body: String): JSONArray = when (val value = JSONTokener(body).nextValue()) {
    is JSONArray -> value
    is JSONObject -> value.optJSONArray("Table") ?: value.optJSONArray("Data") ?: JSONArray()
    else -> JSONArray()
}

/** The answer's value: its "Data" when it is an object that has one, else the whole value. */
private fun valueIn(body: String): Any? {
    val value = JSONTokener(body).nextValue()
    return if (value is JSONObject && value.has("Data")) value.opt("Data") else value
}

/** A yes/no answer: a boolean, "true" or 1 (as the value, or an object's "Status") is yes. */
private fun flagIn(body: String): Boolean = when (val v = valueIn(body)) {
    is Boolean -> v
    is Number -> v.toInt() == 1
    is String -> v.equals("true", ignoreCase = true) || v == "1"
    is JSONObject -> v.optString("Status").let { it == "1" || it.equals("true", ignoreCase = true) }
    else -> false
}

/** IS_CARD_EXPIRY_DATA: whether the saved card has expired ([kind] is the merged parser's variant; 0 here). */
class IsCardExpiryDataParser(val kind: Int) : (String) -> Any? {
    override fun invoke(body: String): Any? = flagIn(body)
}

/** GET_LEVEL_PAY_STATUS: whether the account is enrolled in level pay. */
class GetLevelPayStatusDataParser : (String) -> Any? {
    override fun invoke(body: String): Any? =
        LevelPayData(flagIn(body), (JSONTokener(body).nextValue() as? JSONObject)?.optString("Message") ?: "")
}

/** LEVEL_PAY: whether a level pay amount came, and its text (the answer's Data, else its Message). */
class LevelPayAmountDataParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val value = JSONTokener(body).nextValue()
        if (value !is JSONObject) return LevelPayAmountData(false, value?.toString() ?: "")
        return LevelPayAmountData(value.has("Data"), if (value.has("Data")) value.optString("Data") else value.optString("Message"))
    }
}

/** BILLING_QUERIES: the billing query messages, one JSON object per row. */
class BillingQueryAllMessageParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val rows = rowsIn(body)
        return ArrayList<JSONObject>().apply { for (i in 0 until rows.length()) rows.optJSONObject(i)?.let { add(it) } }
    }
}

/** DASHBOARD_BILL_COMPARISION: the home screen's bill comparison answer. */
class FetchBillAmountComprisionParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        JSONTokener(body).nextValue()
        return DashboardBillComparison()
    }
}

/** PAYMENT_LOCATION: the payment locations and the first location of each of their cities, in list order. */
class PaymentLocationParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val locations = PaymentLocationCreator.fromJsonArray(rowsIn(body))
        val cities = ArrayList(locations.filter { it.city.isNotEmpty() }.distinctBy { it.city })
        return PaymentLocationData(locations, cities)
    }
}
