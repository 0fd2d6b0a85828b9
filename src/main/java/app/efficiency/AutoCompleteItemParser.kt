package app.efficiency

import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData
import org.json.JSONObject

/** Parsing of autocomplete rows (Name/ID/ZipCode/StateCode: places, stations, registration look-ups). */
object AutoCompleteItemParser {

    /** One autocomplete row; null when there is no row. */
    @JvmStatic
    fun parse(json: JSONObject?): AutoCompleteTableItemData? =
        json?.let { AutoCompleteTableItemData.fromJsonObject(it) }
}
