package app.electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.electricvehicle.map.ChargingStationUpdatable
import app.ui.clicks.ClickDispatcher
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationData
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import electricvehicle.ElectricVehicleViewModel

/**
 * The charging stations near the place the request names (GET_GPS_CHARGING_STATION), nearest first; a row
 * opens the station's detail (ui ClickDispatcher action 24). [displayedStations] are the stations passing
 * [filter]; map and list children (tags ChargingStationMapFragment, ChargingStationListFragment) are told of them.
 */
class ChargingStationFragment : BaseFragment() {

    lateinit var viewModel: ElectricVehicleViewModel
    /** The charger type shown: "All", "DC", "Level1" or "Level2". */
    var filter: String = "All"
    /** Every station found. */
    var allStations = ArrayList<ChargingStationUpdated>()
    /** The stations passing [filter]. */
    var displayedStations = ArrayList<ChargingStationUpdated>()
    private var found = ArrayList<ChargingStationData>()
    private var adapter: ArrayAdapter<ChargingStationData>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_ChargingStations))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ElectricVehicleViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.gpsStations.observe(this) { stations ->
            hideLoader()
            found = stations
            allStations = ArrayList(stations.map { it.station })
            displayedStations = allStations
            adapter?.clear()
            adapter?.addAll(stations)
            showStations()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each row: the station's name, then its distance and address.
        adapter = object : ArrayAdapter<ChargingStationData>(inflater.context, android.R.layout.simple_list_item_2, android.R.id.text1) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = super.getView(position, convertView, parent).apply {
                val row = getItem(position)!!
                findViewById<TextView>(android.R.id.text1).text = row.station.title
                findViewById<TextView>(android.R.id.text2).text = getString(R.string.ML_EV_StationRow, row.distance.toString(), row.station.address)
            }
        }
        return ListView(inflater.context).apply {
            adapter = this@ChargingStationFragment.adapter
            setOnItemClickListener { _, row, position, _ -> ClickDispatcher(24, ChargingStationHost(this@ChargingStationFragment), found[position]).onClick(row) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoader()
        viewModel.getGpsChargingStations()
    }

    /** Hands [displayedStations] to the map and list children that are shown. */
    fun showStations() {
        listOf("ChargingStationMapFragment", "ChargingStationListFragment").forEach { tag ->
            (childFragmentManager.findFragmentByTag(tag) as? ChargingStationUpdatable)?.updateStations(displayedStations)
        }
    }
}
