package app.billing5

import app.billing.TextToPayData
import com.pelnelio.scm.application.data.database.entities.LabelData
import org.json.JSONObject

/** Row mappers shared by the billing and login parsers. */
object CommonMapper {

    /** One server label row (a login answer's Table2); each absent key is stored as "". */
    @JvmStatic
    fun parseMultilingualLabel(json: JSONObject?): LabelData {
        val row = json ?: JSONObject()
        val label = LabelData()
        label.setControlGuId(row.optString("ControlGuId"))
        label.setControlId(row.optString("ControlId"))
        label.setControlText(row.optString("ControlText"))
        label.setControlTitle(row.optString("ControlTitle"))
        label.setControlPlaceholder(row.optString("ControlPlaceholder"))
        label.setLanguageCode(row.optString("LanguageCode"))
        label.setModuleGuId(row.optString("ModuleGuId"))
        label.setLastUpdated(row.optString("LastUpdated"))
        label.setErrorMessage(row.optString("ErrorMessage"))
        return label
    }

    /** The text-to-pay enrolment row (GET_TEXT_TO_PAY's Data[0]), read by AppUtils.parseTextToPayProfile. */
    @JvmStatic
    fun parseTextToPay(json: JSONObject): TextToPayData = AppUtils.parseTextToPayProfile(json)
}
