/*
 * Shows payment locations from PaymentLocationViewModel in a RecyclerView built in code.
 * onViewCreated starts the first load through retry(TAG), which shows the loader and asks the view
 * model to fetch. The location LiveData then refills the locations list that the adapter reads,
 * and the error LiveData hides the loader and shows the error. Picks go to the parent fragment
 * when it implements MapListener.
 */
package app.locations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing3.PaymentLocationViewModel
import app.locationdata.LocationItem
import com.pelnelio.intellismart.dgvcl.R

/**
 * The payment locations as a list; picking one tells the hosting map (a parent that is a
 * [LocationListAdapter.MapListener]). An error retry is ClickDispatcher action 16.
 */
class LocationsFragment : BaseFragment() {

    lateinit var viewModel: PaymentLocationViewModel
    /**
     * Shared with LocationListAdapter by reference, so it is refilled in place and never replaced.
     */
    private val locations = ArrayList<LocationItem>()
    /**
     * Null before onCreateView runs; an update arriving then only refills locations, and the
     * notify call is skipped.
     */
    private var list: RecyclerView? = null

    /**
     * A back toolbar is returned only when the fragment stands on its own; inside a parent
     * fragment no toolbar is returned.
     */
    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment == null) createBackToolbar(getResourceString(R.string.ML_PaymentLocations)) else null

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentLocationViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.paymentLocationLiveData.observe(this) { data ->
            hideLoader()
            locations.clear()
            data.paymentLocations.forEach {
                // Empty address parts are dropped before joining: "12 Main St", "", "560001" gives
                // "12 Main St, 560001".
                locations.add(LocationItem(it.latitude, it.longitude, it.name, listOf(it.address1, it.city, it.zipCode).filter { part -> part.isNotEmpty() }.joinToString(", ")))
            }
            list?.adapter?.notifyDataSetChanged()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // as? gives null when there is no parent or the parent is not a MapListener; the
            // adapter is then built with no listener.
            adapter = LocationListAdapter(locations, parentFragment as? LocationListAdapter.MapListener)
            list = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retry(TAG)
    }

    /** Repeats the failed request [tag] (the locations load). */
    fun retry(tag: String?) {
        // Other tags are ignored, so only this screen's request is repeated.
        if (tag == TAG) {
            showLoader()
            viewModel.fetchPaymentLocation()
        }
    }

    companion object {
        const val TAG = "PAYMENT_LOCATION"
    }
}
