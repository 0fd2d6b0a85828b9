package tasks

import app.login.BillingConfig
import org.json.JSONObject

/** Builds the signed-in user's login data from the rows of the login response. */
object TaskLogger {

    /** The login data of the first row ([BillingConfig] as mapped, or a JSON row); empty when no row is usable. */
    @JvmStatic
    fun createBillingConfig(rows: List<*>): BillingConfig {
        for (row in rows) {
            when (row) {
                is BillingConfig -> return row
                is JSONObject -> return BillingConfig.fromJson(row)
            }
        }
        return BillingConfig()
    }

    /** The logger itself (callers check it is there). */
    @JvmStatic
    fun getInstance(): TaskLogger = this
}
