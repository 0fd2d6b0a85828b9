/*
 * Builds the energy report's rank and monthly lists from a JSON response. parse creates two fresh
 * lists, then reads each object of the "listEnergyReportResultsetOne" array into a rank entry and
 * each object of the "listEnergyReportResultsetTwo" array into a monthly entry. All entries from
 * one call share a single EfficiencyRankMapping instance.
 */
package app.efficiency

import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData.ListEnergyReportResultOne
import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData.ListEnergyReportResultTwo
import org.json.JSONException
import org.json.JSONObject

/**
 * Model class holding the energy report rank and monthly sections.
 */
class EnergyReportData {
    /**
     * Stays null until parse runs; afterwards it holds a list, empty when the first array has no
     * entries.
     */
    var energyRankList: ArrayList<ListEnergyReportResultOne>? = null
    var energyMonthList: ArrayList<ListEnergyReportResultTwo>? = null

    /**
     * Parse method
     *
     * @param jsonObject
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun parse(jsonObject: JSONObject) {
        val mapping = EfficiencyRankMapping()
        // Fresh lists on every call mean parsing again replaces the earlier results instead of
        // adding to them.
        energyRankList = ArrayList()
        energyMonthList = ArrayList()
        //Parse the first section
        if (jsonObject.optJSONArray("listEnergyReportResultsetOne").length() > 0) {
            val length = jsonObject.optJSONArray("listEnergyReportResultsetOne").length()
            for (i in 0 until length) {
                if (energyRankList != null) {
                    val entryObject = jsonObject.optJSONArray("listEnergyReportResultsetOne")
                        .getJSONObject(i)
                    val entryArrayItem = ListEnergyReportResultOne(mapping)
                    // optString yields an empty string for a missing key, so absent fields are
                    // stored as empty text, not null.
                    entryArrayItem.setRankNo(entryObject.optString("RankNo"))
                    entryArrayItem.setDifference(entryObject.optString("Difference"))
                    entryArrayItem.setMonth(entryObject.optString("Month"))
                    entryArrayItem.setYear(entryObject.optString("Year"))
                    energyRankList!!.add(entryArrayItem)
                }
            }
        }
        //Parse second array
        if (jsonObject.optJSONArray("listEnergyReportResultsetTwo").length() > 0) {
            val length1 = jsonObject.optJSONArray("listEnergyReportResultsetTwo").length()
            for (i in 0 until length1) {
                if (energyMonthList != null) {
                    val entryObject = jsonObject.optJSONArray("listEnergyReportResultsetTwo")
                        .getJSONObject(i)
                    // Monthly entries keep every field as text exactly as received, with no
                    // numeric conversion here.
                    val entryArrayItem = ListEnergyReportResultTwo(mapping)
                    entryArrayItem.setMonthYear(entryObject.optString("MonthYear"))
                    entryArrayItem.setAreaDefined(entryObject.optString("AreaDefined"))
                    entryArrayItem.setTotalHomes(entryObject.optString("TotalHomes"))
                    entryArrayItem.setAboveMeHomes(entryObject.optString("AboveMeHomes"))
                    entryArrayItem.setBelowMeHomes(entryObject.optString("BelowMeHomes"))
                    entryArrayItem.setAboveMe(entryObject.optString("AboveMe"))
                    entryArrayItem.setBelowMe(entryObject.optString("BelowMe"))
                    entryArrayItem.setMyDifference(entryObject.optString("MyDifference"))
                    energyMonthList!!.add(entryArrayItem)
                }
            }
        }
    }
}
