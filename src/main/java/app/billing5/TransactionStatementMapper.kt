package app.billing5

import app.billing.TransactionStatementData
import org.json.JSONObject

/** Maps one Table1 row of GET_TRANSACTION_DATA to a [TransactionStatementData]. */
object TransactionStatementMapper {
    /** A null row gives an empty entry. */
    @JvmStatic
    fun fromJson(json: JSONObject?): TransactionStatementData = CommonUtils.parsePaymentTransaction(json)
}
