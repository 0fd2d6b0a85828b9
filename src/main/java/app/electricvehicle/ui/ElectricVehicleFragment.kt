/*
 * Lists the user's electric vehicles as make, model and year, with a charging stations button
 * under the list. The vehicle live data replaces both the kept vehicles list and the adapter rows,
 * which keeps their positions aligned, so a tapped row opens the matching vehicle. Opening a
 * vehicle builds the detail arguments here, a title and three formatted lines, so the detail
 * screen shows them without another request.
 */
package app.electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.BankDetailArgsFactory
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.electric_vehicle.model.ElectricVehicleData
import electricvehicle.ElectricVehicleViewModel

/** The user's electric vehicles (GET_ELECTRIC_VEHICLE); a row opens its detail, and Charging stations the stations near by. */
class ElectricVehicleFragment : BaseFragment() {

    lateinit var viewModel: ElectricVehicleViewModel
    private var vehicles = ArrayList<ElectricVehicleData>()
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_MENU_SUBTITLE_EV))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ElectricVehicleViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.electricVehicles.observe(this) { found ->
            hideLoader()
            // Stored alongside the adapter rows. The click handler indexes this list by row
            // position, so both must be replaced together.
            vehicles = found
            adapter?.clear()
            adapter?.addAll(found.map { "${it.make} ${it.model} (${it.year})" })
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ArrayList())
        val list = ListView(context).apply { adapter = this@ElectricVehicleFragment.adapter }
        list.setOnItemClickListener { _, _, position, _ -> openVehicle(vehicles[position]) }
        val stations = Button(context).apply {
            text = getResourceString(R.string.ML_ChargingStations)
            // Navigates with no arguments; the stations screen loads its stations itself.
            setOnClickListener { getCommListener()?.navigate(null, "EV_CHARGING_STATION") }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Zero height with weight 1 lets the list take the remaining space and keeps the
            // button visible at the bottom.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(stations)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoader()
        viewModel.getElectricVehicle()
    }

    private fun openVehicle(vehicle: ElectricVehicleData) {
        // The battery, range and charger values become three lines in that order, under a title
        // such as "Make Model (Year)".
        val lines = arrayListOf(
            getString(R.string.ML_EV_Battery, vehicle.batteryCapacity), getString(R.string.ML_EV_Range, vehicle.range),
            getString(R.string.ML_EV_Charger, vehicle.chargerType)
        )
        getCommListener()?.navigate(Bundle().apply {
            // Uses the same title format as the list rows.
            putString(BankDetailArgsFactory.KEY_TITLE, "${vehicle.make} ${vehicle.model} (${vehicle.year})")
            putStringArrayList(EVDetailFragment.KEY_LINES, lines)
        }, "ELECTRIC_VEHICLE_DETAIL")
    }
}
