/*
 * Fills the graph tooltip for demand response bars: it hides the generation row and shows the
 * consumed row. It then writes the month label, a value formatted to two decimals with "KWh" and a
 * colour swatch. When records has entries, the first record supplies the label and each
 * DemandResponseBarData record rewrites the value and colour, so the last such record stays on
 * screen. With no records, only the single item's value is written.
 */
package ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.chart.GraphAxisFormatter
import app.chart.GraphData
import com.pelnelio.intellismart.dgvcl.R
import app.chart.GraphValueFormatter
import app.chart.GraphBinder
import model.DemandResponseBarData
import app.chart.GraphItemView
import app.callbacks.StringUtils
import app.callbacks.UiUtils

/**
 * Renderer for Demand Response graph.
 * Binds the tooltip view.
 */
class DemandResponseGraphRenderer : GraphBinder() {

    override fun bindGraph(
        scmGraphData: GraphData,
        scmGraphAxisFormatter: GraphAxisFormatter?,
        scmGraphValueFormatter: GraphValueFormatter?,
        view: GraphItemView
    ) {
        view.findViewById<View>(R.id.llGeneration)?.let { StringUtils.hide(it) }
        view.findViewById<View>(R.id.llConsumed)?.let { StringUtils.show(it) }

        // data is null when the first record is missing or is not a DemandResponseBarData, which
        // leaves tvMonth with null text.
        val data = scmGraphData.records?.firstOrNull() as? DemandResponseBarData
        data?.barColor?.colorCode()

        // If dataList exists, bind each record
        if (!scmGraphData.records.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tvMonth)?.text = data?.label
            for (record in scmGraphData.records!!) {
                if (record is DemandResponseBarData) {
                    view.findViewById<TextView>(R.id.tvConsumed)?.text = "${StringUtils.formatDecimal(2, record.value)} KWh"
                    view.findViewById<View>(R.id.viewConsumedColor)?.background =
                        UiUtils.createSolidDrawable(Color.parseColor(record.barColor.colorCode()))
                }
            }
        } else {
            val graphItem = scmGraphData.item
            if (graphItem != null && graphItem is DemandResponseBarData) {
                view.findViewById<TextView>(R.id.tvConsumed)?.text = "${StringUtils.formatDecimal(2, scmGraphData.item!!.value)} KWh"
            }
        }
    }
}
