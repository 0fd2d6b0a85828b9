/*
 * Lists the account's efficiency programs as plain text rows. onViewCreated calls loadData, which
 * shows the loader and requests residential programs. The efficiencyData observer then replaces
 * the adapter's rows with each program's toString text. Errors hide the loader and are shown, and
 * onApiEvent repeats loadData only for the GET_EFFICIENCY operation.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.viewmodel.EfficiencyViewModel
import com.pelnelio.intellismart.dgvcl.R

/** The energy efficiency programs of the account; an error retry is ui ClickDispatcher action 21. */
class EnergyFragment : BaseFragment() {

    lateinit var viewModel: EfficiencyViewModel
    /**
     * Created in onCreateView. Before that it is null, and the safe calls drop any results that
     * arrive.
     */
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Energy))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.efficiencyData.observe(this) { programs ->
            hideLoader()
            // Clearing first makes each result replace the rows instead of adding to them, and a
            // null result leaves the list empty.
            adapter?.clear()
            programs?.let { list -> adapter?.addAll(list.map { it.toString() }) }
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The backing list starts empty and is filled only by the observer.
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        return ListView(inflater.context).apply { adapter = this@EnergyFragment.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    /** Requests the account's efficiency programs (GET_EFFICIENCY). */
    fun loadData() {
        showLoader()
        viewModel.getEnergyEfficiency(ACCOUNT_TYPE_RESIDENTIAL, null)
    }

    /** Repeats the failed request [operation]. */
    fun onApiEvent(operation: String?) {
        if (operation == "GET_EFFICIENCY") loadData()
    }

    companion object {
        /** The account type sent before sign-in (1 residential). */
        const val ACCOUNT_TYPE_RESIDENTIAL = 1
    }
}
