/*
 * Shows a tab layout and a vertical list of efficiency-tip cards under a back toolbar. The view
 * binding exists from onCreateView until onDestroyView and is nulled afterwards, so view code may
 * use it only between those calls. onViewCreated builds ten blank tips of view type 2 and wraps
 * each in a TipItemViewModel. It binds them through a DashboardAdapter whose delegate for type 3
 * uses the fragment's lazily created TipsViewModel.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.adapterdelegates.DelegateAdapter
import app.databinding.FragmentEfficiencyTipsBinding
import app.efficiency.EfficiencyTip
import app.form.list.TipItemViewModel
import app.ui.decoration.SpacingItemDecoration
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R

class EfficiencyTipsFragment : BaseFragment()
{
    private var binding: FragmentEfficiencyTipsBinding? = null

    companion object
    {
        private const val ZERO_INDEX = 0
    }

    override fun getToolbarConfig(): ToolbarConfig
    {
        return createBackToolbar(this, ResourceStrings.getString(R.string.ML_Programs_Navigation_Educational_Tips))
    }

    fun onStepReady()
    {
    }

    override fun initViewModel()
    {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = FragmentEfficiencyTipsBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself can live on, for example on a back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {

        binding!!.tlEfficiencyTips.applyTabStyle()

        val recyclerView = binding!!.rvEfficiencyTips

        recyclerView.apply()
        {
            // A fixed size lets RecyclerView skip re-measuring itself when items change; the
            // spacing decoration converts a dimension resource to pixels.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator() // Add item animations
            addItemDecoration(SpacingItemDecoration(dimenToPx(R.dimen.horizontal_vertical_cell_spacing), 1))
        }

        val list = ArrayList<EfficiencyTip>()

        // until excludes 11, so exactly ten tips are created, numbered 1 to 10 but not using the
        // index.
        for (index in 1 until 11)
        {
            list.add(EfficiencyTip().apply()
                     {
                         viewType = 2
                     })
        }

        if (list.size > ZERO_INDEX)
        {
            val tipsList = ArrayList<TipItemViewModel>()
            list.forEach()
            {
                tipsList.add(TipItemViewModel(it))
            }
            binding!!.let()
            { parent ->
                val adapter = AdapterBuilder()
                // The delegate's TipsViewModel is created here on first access, after the binding
                // already exists.
                adapter.addDelegate(3, DelegateAdapter(viewModel))
                val finalAdapter = DashboardAdapter(tipsList, adapter)
                parent.rvEfficiencyTips.adapter = finalAdapter
            }
        }
    }

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so it outlives configuration
     * changes along with the fragment.
     */
    private val viewModel: TipsViewModel by lazy { ViewModelProvider(this).get(TipsViewModel::class.java) }
}
