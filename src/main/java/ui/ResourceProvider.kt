package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import model.DemandResponseDataSet
import model.DemandResponseEntry
import usage.UsageViewModel

/**
 * The usage module's demand-response screen: the peak-event chart data ([dataSet], its kWh axis
 * labelled by ChartLabelFormatter kind 4) and the list of events with the one selected.
 */
class ResourceProvider : BaseFragment() {

    lateinit var usageViewModel: UsageViewModel

    /** The demand-response chart data as last received. */
    var dataSet: DemandResponseDataSet? = null

    /** The demand-response events; the list instance stays the same when refilled. */
    val entries = ArrayList<DemandResponseEntry>()

    /** The event chosen in the list (the first one after a refill). */
    var selectedEntry: DemandResponseEntry? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment == null) createBackToolbar(getResourceString(R.string.ML_DemandResponse)) else null

    override fun initViewModel() {
        usageViewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
    }

    override fun observeViewModel() {
        usageViewModel.demandResponse.observe(this, Observer { dataSet = it })
    }

    /** Shows the demand-response data the view model holds (no request in the project names its endpoint). */
    fun loadResources() {
        usageViewModel.demandResponse.value?.let { dataSet = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_demand_response, container, false)
}
