/*
 * Shows a usage snapshot as a vertical list of three rows: a header, a usage item and a footer,
 * each with empty text. onCreateView inflates the layout and wraps its root and RecyclerView in a
 * FragmentBinding. onViewCreated then configures that RecyclerView and attaches a DashboardAdapter
 * built from three registered delegates, and onDestroyView clears the binding. A toolbar from
 * createBackToolbar with the title "Snapshot" is supplied only when the fragment has no parent
 * fragment.
 */
package ui

import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing5.AppHelpers
import app.billing5.AppUtilities
import app.billing5.DialogHelper
import app.viewbinding.ViewBindingUtils as ViewBindingHelper
import com.pelnelio.intellismart.dgvcl.R
import app.databinding.FragmentBinding
import app.ui.decoration.SpacingItemDecoration
import app.adapterdelegates.DelegateAdapter
import app.viewmodel.ViewModelResolver as ViewModelCreator
import snapshot.FooterItem
import snapshot.HeaderItem
import snapshot.UsageItem
import usage.UsageViewModel
import app.callbacks.UiUtils

class UsageSnapshotFragment : BaseFragment() {

    private var binding: FragmentBinding? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        if (getParentFragment() == null) {
            createBackToolbar(
                "Snapshot"
            )
        } else {
            null
        }

    override fun onNavigateBack() {
    }

    override fun initViewModel() {
        val viewModel = ViewModelCreator(this).create(UsageViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_usage_snapshot, container, false)
        val layout = view as CoordinatorLayout
        // A missing RecyclerView is reported by its resource name instead of letting null reach
        // the binding.
        val recyclerView = ViewBindingHelper.findChildViewById(view, R.id.rcvUsageSnapshot) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.rcvUsageSnapshot)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = FragmentBinding(layout, recyclerView, 4)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared here, so the !! reads in onViewCreated hold only between
        // onCreateView and onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = binding!!.recyclerView
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // which spares a full relayout.
        recyclerView.setHasFixedSize(true)
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal, non-reversed
        // order.
        recyclerView.layoutManager = LinearLayoutManager(context, 1, false)
        recyclerView.itemAnimator = DefaultItemAnimator()

        recyclerView.addItemDecoration(SpacingItemDecoration(UiUtils.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 1))

        val items = ArrayList<Any>()
        items.add(HeaderItem().apply { text = "" })
        items.add(UsageItem().apply { text = "" })
        items.add(FooterItem().apply { text = "" })

        val currentBinding = binding!!
        val manager = AdapterBuilder()
        // Keys 1, 2 and 3 map to the electric, water and gas delegate fields. Those fields are
        // initialised at construction, so they are set before onViewCreated runs, even though they
        // are declared at the end of the class.
        manager.addDelegate(
            1,
            DelegateAdapter(electricDelegate)
        )
        manager.addDelegate(
            2,
            DelegateAdapter(waterDelegate)
        )
        manager.addDelegate(
            3,
            DelegateAdapter(gasDelegate)
        )
        val dashboardAdapter = DashboardAdapter(
            items, manager
        )
        currentBinding.recyclerView.adapter = dashboardAdapter
    }

    private val electricDelegate = AppUtilities()
    private val gasDelegate = AppHelpers()
    private val waterDelegate = DialogHelper
}
