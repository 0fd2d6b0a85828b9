package city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.footprint.FootprintCallbacks
import app.ui.search.EditorActionListener
import com.pelnelio.intellismart.dgvcl.R
import electricvehicle.ElectricVehicleViewModel
import location.LocationLocator

/**
 * Charging stations searched by city or zip code, or near the device's location once the
 * location permission is granted; a failed request is retried by ui ClickDispatcher action 26.
 */
class CitySearchFragment : BaseFragment() {

    /** The screen's views: the city field ([cityLayout]) over the stations list. */
    class CitySearchBinding(val root: LinearLayout, val cityLayout: CityInput, val stationList: ListView)

    /** The city or zip code field. */
    class CityInput(val editText: EditText)

    lateinit var binding: CitySearchBinding
    lateinit var viewModel: ElectricVehicleViewModel

    /** Reads the device's location for the nearby search. */
    var locator: LocationLocator? = LocationLocator(this)
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_ChargingStations))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ElectricVehicleViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.searchStations.observe(this) { stations ->
            hideLoader()
            showTitles(stations.map { it.title })
        }
        viewModel.gpsSearchStations.observe(this) { stations ->
            hideLoader()
            showTitles(stations.map { it.station.title })
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ArrayList())
        val input = EditText(context).apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setSingleLine()
        }
        // Type 3 of EditorActionListener checks the text and starts the search.
        input.setOnEditorActionListener(EditorActionListener(this, 3))
        val list = ListView(context).apply { adapter = this@CitySearchFragment.adapter }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(list)
        }
        binding = CitySearchBinding(root, CityInput(input), list)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a grant the location is read and searchNearby runs (FootprintCallbacks modes 2 and 1).
        locator?.requestPermission(FootprintCallbacks(this, 2))
    }

    private fun showTitles(titles: List<String>) {
        adapter?.clear()
        adapter?.addAll(titles)
    }

    /** Searches the stations near [latitude], [longitude]. */
    fun searchNearby() {
        showLoader()
        viewModel.searchGpsChargingStations(latitude, longitude)
    }

    /** Repeats the failed request [operation]. */
    fun handleApiEvent(operation: String?) {
        when (operation) {
            "SEARCH_CHARGING_STATIONS" -> {
                val text = binding.cityLayout.editText.text.toString()
                if (text.isNotEmpty()) {
                    showLoader()
                    viewModel.searchChargingStations(text)
                }
            }
            "GET_GPS_CHARGING_STATION_SEARCH" -> searchNearby()
        }
    }

    companion object {
        /** The location the nearby search uses: the device's, or the default when none is found. */
        var latitude = 0.0
        var longitude = 0.0
    }
}
