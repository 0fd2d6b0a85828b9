/*
 * Turns payment-profile service bodies into ApiResponse objects by request tag. Non-2xx codes and
 * the auth token tag go to the shared PaymentResponseParser; list tags go through itemsOf and
 * parsePaymentMethod; other tags are read as status/message answers. Any parsing exception ends in
 * errorFromBody. The parser keeps no per-call state, so the one lazy instance serves every call.
 */
package payment

import model.BankRouting
import app.billing.NameValue
import app.billing.model.PaymentMethod
import app.network.parser.BaseApiHandler
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * The response parser of [PaymentApiClient] (payment-profile service): reads saved payment methods,
 * a profile by token, ACH types, and the save/delete/default answers; error answers and the service
 * token go to [PaymentResponseParser].
 */
class PaymentRequestBuilder : BaseApiHandler() {

    override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse {
        // A null body becomes empty text, so the error parser always gets a string.
        val text = body ?: ""
        // E.g. a 404 never reaches the tag switch, whatever its body holds.
        if (code !in 200..299) return errorParser.parseError(text, code, tag ?: "")
        return try {
            when (tag) {
                "GET_AUTHTOKEN_TAG" -> errorParser.parseError(text, code, tag)
                "GET_PAYMENT_METHOD_TAG", "GET_DEFAULT_PROFILE" -> SuccessResponse(parsePaymentMethods(text))
                "GET_PAYMENT_PROFILE_BY_TOKEN" -> {
                    val methods = parsePaymentMethods(text)
                    // A by-token lookup that finds no profile is an error, not an empty success;
                    // only the first profile is returned.
                    if (methods.isEmpty()) errorFromBody(code, text) else SuccessResponse(methods[0])
                }
                "GET_ACH_TYPE" -> SuccessResponse(parseNameValues(text))
                "GET_ROUTING_NUMBER" -> JSONObject(text).let {
                    // Status 0 ("0" as the code) carries the server's message instead of a bank.
                    SuccessResponse(BankRouting(it.optString("RoutingNumber"), it.optString("BankName")).apply {
                        // this.code is the BankRouting's own field, holding the body's Status as
                        // text, not the HTTP code.
                        this.code = it.optString("Status"); message = it.optString("Message")
                    })
                }
                else -> parseStatusMessage(text, code)
            }
        } catch (e: Exception) {
            // Malformed JSON, such as JSONObject given an array body, lands here rather than
            // escaping to the caller.
            errorFromBody(code, text)
        }
    }

    /**
     * A save/delete/default answer: {"Status"/"status": ..., "Message"/"message": ...}; a body that is
     * not an object (e.g. a plain string) is the message itself.
     */
    private fun parseStatusMessage(body: String, code: Int): ApiResponse {
        // nextValue reads only the first JSON value, so a bare word such as OK comes back as a
        // String and becomes the message.
        val value = JSONTokener(body).nextValue()
        if (value !is JSONObject) return SuccessResponse(if (value is String) value else body)
        val error = value.optJSONObject("Error")
        // A nested Error object with a message wins over any Status field.
        if (error != null && error.optString("Message").isNotBlank()) {
            return ErrorResponse(error.optString("Message"), code.toString())
        }
        val message = value.optString("Message").ifBlank { value.optString("message") }
        val status = if (value.has("Status")) value.opt("Status") else value.opt("status")
        // Traced: Status true, 1 or 200 succeed; false, 0 or 500 fail; the text "false" fails but
        // the text "0" does not; a missing status succeeds.
        val failed = status is Boolean && !status ||
            status is Number && status.toInt() != 1 && status.toInt() !in 200..299 ||
            status is String && status.equals("false", true)
        // A failure without a message gets DEFAULT_MESSAGE; the HTTP code is passed as text.
        return if (failed) ErrorResponse(message.ifBlank { DEFAULT_MESSAGE }, code.toString())
        else SuccessResponse(message)
    }

    companion object {
        private const val DEFAULT_MESSAGE = "Something went wrong. Please try again."

        /** The one parser the payment client uses. */
        @JvmStatic
        val instance: PaymentRequestBuilder by lazy { PaymentRequestBuilder() }

        /**
         * One error parser, shared by every instance, handles all error bodies and the token
         * answer.
         */
        private val errorParser = PaymentResponseParser()

        /** The list held by the body: the body itself, or its data/Data/profiles/result array (or single object). */
        private fun itemsOf(body: String): JSONArray {
            // A body that is a bare string or number has no items and yields an empty array.
            val value = JSONTokener(body).nextValue()
            if (value is JSONArray) return value
            if (value !is JSONObject) return JSONArray()
            // Keys are tried in this order and the first array or object wins, e.g.
            // {"result":{...}} becomes a one-item array.
            for (key in arrayOf("data", "Data", "profiles", "Profiles", "result", "Result")) {
                val inner = value.opt(key)
                if (inner is JSONArray) return inner
                if (inner is JSONObject) return JSONArray().put(inner)
            }
            // An object with none of these keys is itself taken as the single item.
            return JSONArray().put(value)
        }

        /** Saved payment methods, newest default first as the service sends them. */
        @JvmStatic
        fun parsePaymentMethods(body: String): ArrayList<PaymentMethod> {
            val array = itemsOf(body)
            val methods = ArrayList<PaymentMethod>(array.length())
            for (i in 0 until array.length()) {
                // Entries that are not objects are skipped, so the list may be shorter than the
                // array.
                val json = array.optJSONObject(i) ?: continue
                methods.add(parsePaymentMethod(json))
            }
            return methods
        }

        /** One payment profile; its field names are those the save bodies send. */
        @JvmStatic
        fun parsePaymentMethod(json: JSONObject): PaymentMethod {
            val m = PaymentMethod()
            // Returns the first key whose value is non-empty and not the text "null", which
            // optString gives for a JSON null.
            fun s(vararg keys: String): String {
                for (k in keys) {
                    val v = json.optString(k)
                    if (v.isNotEmpty() && v != "null") return v
                }
                return ""
            }
            m.id = s("id", "Id", "profileId", "ProfileId")
            m.code = s("code", "Code")
            // Only the token turns empty into null; every other text field stays an empty string.
            m.token = s("token", "Token", "customerRefNum").ifEmpty { null }
            m.customerRefNum = s("customerRefNum", "CustomerRefNum", "token")
            m.paymentType = json.optInt("paymentType", json.optInt("PaymentType", 0))
            // Without paymentMethodType the payment type stands in.
            m.paymentMethodType = json.optInt("paymentMethodType", m.paymentType)
            m.paymentMethodSubType = json.optInt("paymentMethodSubType", 0)
            // isDefault falls back to setDefaultPayment, then false, and both fields get the same
            // value.
            m.isDefault = json.optBoolean("isDefault", json.optBoolean("setDefaultPayment", false))
            m.setDefaultPayment = m.isDefault
            m.firstName = s("firstName", "FirstName")
            m.lastName = s("lastName", "LastName")
            m.customerName = s("customerName", "CustomerName")
            m.email = s("email", "Email")
            m.addressLine1 = s("addressLine1", "AddressLine1")
            m.city = s("city", "City")
            m.state = s("state", "State")
            m.stateCode = s("stateCode", "state")
            m.zip = s("zip", "Zip", "zipCode")
            m.zipCode = m.zip
            m.accountNumber = s("accountNumber", "AccountNumber")
            m.accountHolderName = s("accountHolderName", "customerName")
            m.accountType = s("accountType", "accounType")
            m.achType = s("achType").ifEmpty { "0" }
            m.bankName = s("bankName", "BankName")
            m.routingNumber = s("routingNumber", "RoutingNumber")
            m.bankAccountNum = s("bankAccountNum", "bankAccountNumber")
            m.bankAccountNumber = m.bankAccountNum
            m.ccAccountNum = s("ccAccountNum", "cardNumber")
            m.cardNumber = m.ccAccountNum
            m.ccExp = s("ccExp", "expiryDate")
            m.expiryDate = m.ccExp
            m.cardType = s("cardType", "cardBrand")
            m.cardBrand = s("cardBrand", "cardType")
            m.createdDate = s("createdDate", "CreatedDate")
            // A given type is uppercased, e.g. "card" becomes "CARD"; with none, paymentType 1
            // gives CARD, 2 BANK, other values an empty type.
            m.type = s("type", "Type").uppercase().ifEmpty {
                when (m.paymentType) {
                    1 -> "CARD"
                    2 -> "BANK"
                    else -> ""
                }
            }
            return m
        }

        /** Code/name pairs (ACH account types): "code"/"id"/"value" and "name"/"description". */
        @JvmStatic
        fun parseNameValues(body: String): ArrayList<NameValue> {
            val array = itemsOf(body)
            val items = ArrayList<NameValue>(array.length())
            for (i in 0 until array.length()) {
                val json = array.optJSONObject(i) ?: continue
                val item = NameValue()
                // The code is taken from code, then id, then value, whichever is first non-empty.
                item.value = json.optString("code").ifEmpty { json.optString("id").ifEmpty { json.optString("value") } }
                item.name = json.optString("name").ifEmpty { json.optString("description") }
                items.add(item)
            }
            return items
        }
    }
}
