package app.listener

import android.widget.ExpandableListView
import android.widget.TextView
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import model.OutageResponse
import model.OutageSummary
import outagemodel.OutageGroup

/** One view of the outage screen: its text (summary, planned and current outages) and, for the list, the outages by state and ZIP. */
class OutageView(val text: TextView, val list: ExpandableListView?) {
    var summary: OutageSummary? = null
    var response: OutageResponse? = null

    /** In the map's place: the message that the map can't show, or null. */
    var mapMessage: String? = null

    /** Shows what is loaded, with the current outages found for [zip]. */
    fun onOutagesReady(zip: String) {
        val lines = listOfNotNull(mapMessage) +
            listOfNotNull(summary?.let { text.context.getString(R.string.ML_Outage_Summary, it.outages, it.customersOut, it.customersServed) }) +
            (response?.outages?.let { listOf(ResourceStrings.getString(R.string.ML_Outage_Planned)) + it.map(Any::toString) } ?: emptyList()) +
            (if (zip.isEmpty()) emptyList() else listOf(text.context.getString(R.string.ML_Outage_Found, zip)) +
                LocationSearchFragment.results.map { it.toString() })
        text.text = lines.joinToString("\n")
        list?.setAdapter(OutageListAdapter(text.context, ArrayList(LocationSearchFragment.otherResults.filterIsInstance<OutageGroup>())))
    }
}
