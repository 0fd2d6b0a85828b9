package billing

import app.billing5.CardDetailArgsFactory
import app.model.MaintenanceData
import org.json.JSONObject

/** The site-status (maintenance window) answer of the login flow's maintenance request. */
class BillingData : MaintenanceData() {

    /** Parser of the site-status answer (Status, Message, StartTime, EndTime). */
    object Parser {
        fun parse(json: JSONObject): MaintenanceData = CardDetailArgsFactory.parseMaintenanceData(json)
    }

    companion object {
        @JvmField
        val CREATOR = Parser
    }
}
