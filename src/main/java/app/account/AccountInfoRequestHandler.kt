package app.account

import app.billing.AccountDataCreator
import app.model.AccountListResult
import app.network.parser.BaseApiHandler
import org.json.JSONObject

/**
 * Reads the answers of the account requests: the customer's accounts (LOAD_CUSTOMER_INFO_TAG, rows of "Table"),
 * the About My Home template id (GET_TEMPLATE_ID_MY_HOME_TAG, "TemplateId") and the messages of the account
 * changes (update, delete, switch: "Message").
 */
class AccountInfoRequestHandler : BaseApiHandler() {

    override fun parseResponse(body: String?, code: Int, tag: String?): response.ApiResponse = when (tag) {
        "LOAD_CUSTOMER_INFO_TAG" -> read(body, code) { text ->
            val rows = JSONObject(text).optJSONArray("Table")
            val result = AccountListResult()
            if (rows != null) for (i in 0 until rows.length()) rows.optJSONObject(i)?.let { result.items.add(AccountDataCreator.fromJson(it)) }
            result
        }
        "GET_TEMPLATE_ID_MY_HOME_TAG" -> read(body, code) { text -> JSONObject(text).optString("TemplateId") }
        else -> read(body, code) { text -> JSONObject(text).optString("Message") }
    }
}
