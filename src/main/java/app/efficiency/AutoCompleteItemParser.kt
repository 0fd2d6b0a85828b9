package app.efficiency

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData
import org.json.JSONObject
import ri.ProjectedUsageData
import com.pelnelio.scm.module.efficiency.model.WaysToSaveData

/** Parsing of autocomplete rows (Name/ID/ZipCode/StateCode: places, stations, registration look-ups). */
object AutoCompleteItemParser {

    /** One autocomplete row; null when there is no row. */
    @JvmStatic
    fun parse(json: JSONObject?): AutoCompleteTableItemData? =
        json?.let { AutoCompleteTableItemData.fromJsonObject(it) }

    /**
     * A projected-usage object (projectedElectric, projectedWater, projectedGas...): usage and cost to date and
     * their projection for the period; keys are the fields' names.
     */
    @JvmStatic
    fun parseProjected(json: JSONObject): ProjectedUsageData = ProjectedUsageData(
        json.optDouble("usageSum", 0.0), json.optDouble("usageDays", 0.0), json.optDouble("kwhTotal", 0.0),
        json.optDouble("kwhCost", 0.0), json.optDouble("generationKwh", 0.0), json.optDouble("generationAmount", 0.0),
        json.optDouble("costTotal", 0.0), json.optDouble("costDaily", 0.0), json.optDouble("demandA", 0.0),
        json.optDouble("demandB", 0.0), json.optDouble("projA", 0.0), json.optDouble("projB", 0.0),
        json.optDouble("projC", 0.0), json.optDouble("projD", 0.0), json.optDouble("dailyA", 0.0), json.optDouble("dailyB", 0.0),
    )

    /**
     * An intent re-opening the efficiency screen (EfficiencyActivity, named by class so this file does not
     * wait for that screen) at module [moduleId], with [bundle]'s extras.
     */
    @JvmStatic
    fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
        Intent().setClassName(context, "com.pelnelio.scm.module.efficiency.view.EfficiencyActivity")
            .putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
            .apply { if (bundle != null) putExtras(bundle) }

    /** One EfficiencyData entry of the ways-to-save answer (the same card as EfficiencyMapper reads). */
    @JvmStatic
    fun parseEfficiencyItem(json: JSONObject?): WaysToSaveData = EfficiencyMapper.parseEfficiency(json)

    /**
     * The goal answer (GET_GOAL, GetMyYearlyGoal): Goal, Amount (saved to date) and Date of the answer or of its Data
     * object, and its SavingTips, the cards of the tips enlisted toward the goal.
     */
    @JvmStatic
    fun parseGoal(json: JSONObject): GoalData {
        val row = json.optJSONObject("Data") ?: json
        val goal = GoalData(row.optString("Amount"), row.optString("Date"))
        goal.goal = row.optString("Goal").ifEmpty { "0" }
        val tips = row.optJSONArray("SavingTips") ?: org.json.JSONArray()
        goal.budgetMyBillList = ArrayList((0 until tips.length()).map { EfficiencyMapper.parseEfficiency(tips.getJSONObject(it)) }.map {
            model.BudgetMyBill(it.id.toString(), it.id.toString(), it.title, it.savings, it)
        })
        return goal
    }
}
