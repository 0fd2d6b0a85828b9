/*
 * Parses outage answers for BaseApiClient, choosing a reader by the request tag. A report counts
 * as successful on any 2xx code; other codes and unknown tags become errors built from the body.
 * The summary needs three integers. Planned outages come from an object's Outages array, the
 * outage list from a top-level array, and the ZIP answer from nested groups.
 */
package data

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import model.OutageResponse
import model.OutageSummary
import network.request.BaseApiClient
import org.json.JSONArray
import org.json.JSONObject
import outagemodel.OutageGroup
import response.ApiResponse

/** The outage requests' client: the outage files (requestWithQuery) and the outage report. */
class OutageRepository(callback: Callback) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = Parser()

    /** Reads each outage answer by its tag: the summary, planned / current outages, the outages by state and ZIP, a report's confirmation. */
    class Parser : BaseApiHandler() {
        override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse = when (tag) {
            "REPORT_OUTAGE" -> if (code in 200..299) parseSuccessFailed(body) else errorFromBody(code, body)
            "OUTAGE_SUMMARY_TAG" -> read(body, code) {
                val json = JSONObject(it)
                OutageSummary(json.getInt("Outages"), json.getInt("CustomersOut"), json.getInt("CustomersServed"))
            }
            "OUTAGE_PLANNED_TAG" -> read(body, code) { OutageResponse(outages(JSONObject(it).getJSONArray("Outages"))) }
            "OUTAGE_LIST_TAG" -> read(body, code) { ArrayList<Any?>(outages(JSONArray(it))) }
            "OUTAGE_ZIPCODE_TAG" -> read(body, code) { ArrayList<Any?>(groups(JSONArray(it))) }
            else -> errorFromBody(code, body)
        }

        private fun outages(rows: JSONArray) = ArrayList((0 until rows.length()).map { i ->
            val row = rows.getJSONObject(i)
            // Missing outage fields become empty strings through optString. In the summary, by
            // contrast, getInt throws on a missing key.
            OutageResponse.Outage(row.optString("Area"), row.optString("ZipCode"), row.optString("Cause"),
                row.optString("Started"), row.optString("EstimatedRestoration"))
        })

        // Recursive: each group's optional Zips array becomes its child groups. A null array gives
        // an empty list, which ends the recursion.
        private fun groups(rows: JSONArray?): ArrayList<OutageGroup> = ArrayList((0 until (rows?.length() ?: 0)).map { i ->
            val row = rows!!.getJSONObject(i)
            OutageGroup(row.getString("Name"), row.getInt("Out"), row.getInt("Served"), groups(row.optJSONArray("Zips")))
        })
    }
}
