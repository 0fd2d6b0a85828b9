/*
 * Lists demand-response programs from the view model's DR data. onViewCreated shows the loader and
 * requests the data. The observer then hides the loader and either rebuilds items and refreshes
 * the adapter, or shows the error. items is shared with the adapter built in onCreateView, so it
 * is cleared and refilled in place rather than replaced.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.DemandResponseData
import app.efficiency.DrEvent
import app.efficiency.viewmodel.EfficiencyViewModel
import app.form.list.DetailAdapter
import com.pelnelio.intellismart.dgvcl.R

/**
 * The demand response programs list (module DEMAND_RESPONSE_PRELOGIN of DRActivity); a row opens
 * its detail (DR_DETAIL) through [DemandResponseDetailCallback]. A failed request is repeated by
 * messages ActionTask's default action.
 */
class DemandResponseFragment : BaseFragment() {

    lateinit var viewModel: EfficiencyViewModel
    val items = ArrayList<DemandResponseData>()

    private var message: TextView? = null
    private var adapter: DetailAdapter? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_DemandResponse))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    override fun observeViewModel() {
        // The loader is hidden on a result or an error alike, matching the showLoader call in
        // loadDemandResponse.
        viewModel.drData.observe(this) { data ->
            hideLoader()
            items.clear()
            // Only entries that are DrEvent are kept; a null answer or a null events list leaves
            // the list empty.
            data?.events?.filterIsInstance<DrEvent>()?.let { events -> items.addAll(events.map { DemandResponseData(it) }) }
            adapter?.notifyDataSetChanged()
            // The answer's message is shown when there is no program to list.
            val text = data?.message.orEmpty()
            message?.text = text
            // While programs are listed, the message stays hidden even if the answer has one; with
            // no programs, an empty message is hidden too.
            message?.visibility = if (items.isEmpty() && text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_demand_response, container, false)
        message = root.findViewById(R.id.tvMessage)
        adapter = DetailAdapter(items, DemandResponseDetailCallback(this, 0))
        root.findViewById<RecyclerView>(R.id.rcvDemandResponse).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DemandResponseFragment.adapter
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDemandResponse()
    }

    /** Requests the demand response data ("0" all). */
    fun loadDemandResponse() {
        showLoader()
        viewModel.getDrData("0")
    }

    /** Repeats the failed request named [operation]. */
    fun handleDemandResponseEvent(operation: String?) {
        // Only GETDRDATA is repeated; any other operation name, or null, does nothing.
        if (operation == "GETDRDATA") loadDemandResponse()
    }

    /**
     * Visibility helpers; hideView uses GONE, so the hidden view takes no space in its layout.
     */
    companion object {
        /** Hides [view] (GONE). */
        @JvmStatic
        fun hideView(view: View) {
            view.visibility = View.GONE
        }

        /** Shows [view]. */
        @JvmStatic
        fun showView(view: View) {
            view.visibility = View.VISIBLE
        }
    }
}
