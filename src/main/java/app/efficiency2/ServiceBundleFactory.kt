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

/**
 * The "My Applications" screen: the efficiency programs the user applied to (an error retry is ui
 * ClickDispatcher action 15); [createBundle] gives the arguments of the service request lists.
 */
class ServiceBundleFactory : BaseFragment() {

    lateinit var viewModel: EfficiencyViewModel
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_MyApplications))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.efficiencyData.observe(this) { programs ->
            hideLoader()
            adapter?.clear()
            programs?.let { list -> adapter?.addAll(list.map { it.toString() }) }
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        return ListView(inflater.context).apply { adapter = this@ServiceBundleFactory.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadEfficiency()
    }

    /** Requests the user's applications (GET_EFFICIENCY). */
    fun loadEfficiency() {
        showLoader()
        viewModel.getEnergyEfficiency(EnergyFragment.ACCOUNT_TYPE_RESIDENTIAL, arguments?.getString(KEY_PROGRAM_ID))
    }

    companion object {
        const val KEY_PROGRAM_ID = "com.pelnelio.scm.PROGRAM_ID"

        /** Arguments opening the service request lists (track / saved requests) for services (CALL_FOR 1). */
        @JvmStatic
        fun createBundle(): Bundle = Bundle().apply { putInt("com.pelnelio.scm.CALL_FOR", 1) }
    }
}
