package f2

import app.login.BillingConfig
import org.json.JSONObject

/** Maps one user row of a login answer's "Table" (two-factor verification) to the user's [BillingConfig]. */
object LoginDataMapper {
    @JvmStatic
    fun fromJson(row: JSONObject?): BillingConfig = BillingConfig.fromJson(row ?: JSONObject())
}
