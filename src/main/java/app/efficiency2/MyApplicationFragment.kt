/*
 * Lists the user's energy efficiency applications in a RecyclerView. onCreateView inflates the
 * layout into a FragmentBinding, and onViewCreated configures the list and then calls loadData,
 * which asks the view model for efficiency data. observeViewModel registers two
 * ApplicationObserver instances: flag 0 on efficiencyData stores the items and installs the
 * adapter, and flag 1 on errorLiveData shows the error UI.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.databinding.FragmentBinding
import app.efficiency.EfficiencyItem
import app.efficiency.viewmodel.EfficiencyViewModel
import app.ui.decoration.SpacingItemDecoration
import views.ViewFinder
import app.callbacks.ModuleIdMapper
import app.callbacks.getDimensionPixels
import com.pelnelio.intellismart.dgvcl.R

open class MyApplicationFragment : BaseFragment() {
    /**
     * This is non-null only after onCreateView, and ApplicationObserver dereferences it with !!
     * when it installs the adapter.
     */
    var binding: FragmentBinding? = null
    lateinit var viewModel: EfficiencyViewModel
    /**
     * ApplicationObserver clears this list and then replaces it on each data update, rather than
     * adding items to it.
     */
    var applications = ArrayList<EfficiencyItem>()

    // ──────────────────────────────────────────────────────────────────────
    override fun getToolbarConfig(): ToolbarConfig? = createListToolbar(
        ModuleIdMapper.getLabel("EFFICIENCY_MY_APPLICATION"),
        ArrayList<Any>()
    )

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.efficiencyData.observe(this, ApplicationObserver(this, 0))
        viewModel.errorLiveData.observe(this, ApplicationObserver(this, 1))
    }

    // ──────────────────────────────────────────────────────────────────────

    // ── Data loading ─────────────────────────────────────────────────────────
    fun loadData() {
        dismissKeyboard()
        // Each call asks the view model again, and since onViewCreated calls it, that includes
        // every time the view is recreated.
        viewModel.getEnergyEfficiency(0, "5")
    }

    // ── Fragment lifecycle hooks ─────────────────────────────────────────────
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.efficiency_my_application_fragment, parent, false)

        var rId = R.id.rcvMyApplicationList
        // A missing list view throws NullPointerException with the id's resource name, so the
        // binding is never built without the list.
        val rcvList = ViewFinder.findChildViewById<View>(v, rId) as RecyclerView?
            ?: run {
                val id = v.resources.getResourceName(rId)
                throw NullPointerException("Missing required view with ID: $id")
            }

        // everything succeeded → safe to cast root
        binding = FragmentBinding(v as CoordinatorLayout, rcvList, 0)
        return binding!!.getRoot()
    }

    override fun onViewCreated(v: View, b: Bundle?) {
        binding!!.rcvMyApplicationList.apply {
            // A fixed size lets RecyclerView skip re-measuring itself when items change, which
            // assumes item changes never alter the list's own dimensions.
            setHasFixedSize(true)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setItemAnimator(DefaultItemAnimator())
            addItemDecoration(SpacingItemDecoration(getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 1))
        }

        // loadData runs after the list is configured, so the adapter installed later by
        // ApplicationObserver lands on a ready RecyclerView.
        loadData()
    }

    companion object
}
