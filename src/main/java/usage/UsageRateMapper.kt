package usage

import app.login.BillingConfig
import org.json.JSONObject

/** Maps one user row of the login answer's "Table" to the signed-in user's [BillingConfig]. */
object UsageRateMapper {
    @JvmStatic
    fun map(row: JSONObject?): BillingConfig = BillingConfig.fromJson(row ?: JSONObject())
}
