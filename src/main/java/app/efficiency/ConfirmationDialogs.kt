package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Parsing of a smart-home device's state answer. */
object ConfirmationDialogs {
    /** Shows the confirmation (message) dialog built from [args]; [onDismiss] runs when it closes. */
    @JvmStatic
    fun show(fragmentManager: androidx.fragment.app.FragmentManager, args: android.os.Bundle, onDismiss: () -> Unit) =
        common.DialogLauncher.showDialog(fragmentManager, args, onDismiss)

    /** The device state: the first row of Table, empty when there is none. */
    @JvmStatic
    fun parseDeviceState(table: JSONArray): JSONObject = table.optJSONObject(0) ?: JSONObject()

    /** The view-count answer of a saving tip: Views. */
    @JvmStatic
    fun parseViewsData(json: JSONObject): com.pelnelio.scm.module.efficiency.model.ViewsData =
        com.pelnelio.scm.module.efficiency.model.ViewsData(json.optString("Views"))

    /** One campaign of the opt-in campaign answer (GET_OPT_IN_CAMPAIGN); keys are the fields' names. */
    @JvmStatic
    fun parseItem(json: JSONObject): ri.OptInCampaignData = ri.OptInCampaignData(
        campaignId = json.optString("campaignId"),
        title = json.optString("title"),
        description = json.optString("description"),
        isOptedIn = json.optBoolean("isOptedIn", false)
    )

    /**
     * The energy assistance master lists (GetAllMastersMob): options in Table, rebates in Table1 and
     * programs in Table2, each row's Name and Code.
     */
    @JvmStatic
    fun parseAssistance(json: JSONObject): app.efficiency.EnergyAssistanceParser {
        fun entries(key: String) = ArrayList(jsonRows(json.optJSONArray(key)).map {
            app.efficiency.EnergyAssistanceParser.Entry(it.optString("Name"), it.optString("Code"))
        })
        return app.efficiency.EnergyAssistanceParser(entries("Table"), entries("Table1"), entries("Table2"))
    }
}
