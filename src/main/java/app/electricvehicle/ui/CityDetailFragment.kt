/*
 * Lists the charging station titles for the city named in the CITY argument, which also titles the
 * toolbar. loadStations shows the loader and asks the view model to search by that city. The
 * searchStations result replaces the list, and the error live data shows its message.
 * handleApiEvent lets an outside retry run the search again.
 */
package app.electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import electricvehicle.ElectricVehicleViewModel

/** The charging stations of one city (argument CITY); an error retry is ui ClickDispatcher action 27. */
class CityDetailFragment : BaseFragment() {

    lateinit var viewModel: ElectricVehicleViewModel
    private var adapter: ArrayAdapter<String>? = null
    /**
     * Read on each access. A missing argument gives an empty city, which is still searched.
     */
    private val city: String get() = arguments?.getString(KEY_CITY).orEmpty()

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(city)

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ElectricVehicleViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.searchStations.observe(this) { stations ->
            hideLoader()
            adapter?.clear()
            // Only titles are kept, so a row carries no station data beyond its text.
            adapter?.addAll(stations.map { it.title })
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        return ListView(inflater.context).apply { adapter = this@CityDetailFragment.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStations()
    }

    private fun loadStations() {
        showLoader()
        viewModel.searchChargingStations(city)
    }

    /** Repeats the failed request [operation]. */
    fun handleApiEvent(operation: String?) {
        // Any other operation name, or null, is ignored.
        if (operation == "SEARCH_CHARGING_STATIONS") loadStations()
    }

    companion object {
        const val KEY_CITY = "com.pelnelio.scm.CITY"
    }
}
