/*
 * Shows a read-only detail as paragraphs of text in a scroll view, built from one of two argument
 * shapes. If KEY_STATIONS is present, it is parsed as a JSON array of stations and only the first
 * station is formatted. Otherwise the KEY_LINES string list is shown as given. Paragraphs are
 * joined with blank lines.
 */
package app.electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.BankDetailArgsFactory
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated

/**
 * A vehicle's or a charging station's detail, titled by its KEY_TITLE argument: the vehicle's lines
 * ([KEY_LINES]), or the first station of KEY_STATIONS (BankDetailArgsFactory.createArgs).
 */
class EVDetailFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(arguments?.getString(BankDetailArgsFactory.KEY_TITLE).orEmpty())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            textSize = 16f
            text = lines().joinToString("\n\n")
        }
        return ScrollView(inflater.context).apply { addView(text) }
    }

    private fun lines(): List<String> {
        val args = arguments ?: return emptyList()
        // KEY_STATIONS takes priority: when both keys exist, KEY_LINES is ignored.
        val stations = args.getString(BankDetailArgsFactory.KEY_STATIONS) ?: return args.getStringArrayList(KEY_LINES).orEmpty()
        // An empty array shows nothing.
        val station = Gson().fromJson(stations, Array<ChargingStationUpdated>::class.java).firstOrNull() ?: return emptyList()
        val none = getResourceString(R.string.ML_EV_None)
        // Status "g" reads as available and any other value as busy. An empty charger field shows
        // the none text. The rate line is added only when getRate returns non-null, giving five or
        // six lines.
        return listOf(
            station.address,
            getString(R.string.ML_EV_Status, getResourceString(if (station.status == "g") R.string.ML_EV_Available else R.string.ML_EV_Busy)),
            getString(R.string.ML_EV_DcFast, station.dcFast.ifEmpty { none }),
            getString(R.string.ML_EV_Level1, station.level1.ifEmpty { none }),
            getString(R.string.ML_EV_Level2, station.level2.ifEmpty { none }),
        ) + listOfNotNull(station.getRate()?.let { getString(R.string.ML_EV_Rate, it) })
    }

    companion object {
        const val KEY_LINES = "LINES"
    }
}
