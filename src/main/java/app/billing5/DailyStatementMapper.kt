package app.billing5

import com.pelnelio.scm.module.billing.model.DailyChargeStatementData
import org.json.JSONObject

/** Maps one Table1 row of GET_PREPAID_HISTORY_DATA (daily energy statement) to a [DailyChargeStatementData]. */
object DailyStatementMapper {
    /** A null row gives an empty entry. */
    @JvmStatic
    fun fromJson(json: JSONObject?): DailyChargeStatementData = DailyChargeStatementData().apply {
        date = json?.optString("Date").orEmpty()
    }
}
