package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.RecommendationParser
import app.efficiency.viewmodel.EfficiencyViewModel
import com.pelnelio.intellismart.dgvcl.R

/**
 * The budget recommendation screen: the home's scores against efficient and inefficient
 * neighbours (three bars and a star rating), the savings note and the chart legend. The
 * recommendation comes as the "data" argument or from the view model's RECOMMENDATIONS result.
 */
class BudgetMyBillFragment : BaseFragment() {
    var binding: BudgetRecommendationBinding? = null
    var parser: RecommendationParser? = null

    /** Set when any month's own value, or neighbours' value, differs from "0". */
    var hasPrimaryDifference: Boolean = false
    var hasSecondaryDifference: Boolean = false

    lateinit var viewModel: EfficiencyViewModel

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(getResourceString(R.string.ML_Budget_My_Lbl_My_Budget))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    override fun observeViewModel() {
        viewModel.recommendations.observe(this) { result -> result?.let { ResponseObserver(this, 0).onChanged(it) } }
        viewModel.errorLiveData.observe(this) { error -> error?.let { ResponseObserver(this, 1).onChanged(it) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = BudgetRecommendationBinding.create(inflater.context)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadRecommendation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows the recommendation given as the "data" argument, when there is one. */
    fun loadRecommendation() {
        @Suppress("DEPRECATION")
        val data = arguments?.getSerializable("data") as? RecommendationParser ?: return
        if (binding == null || data.titles.isEmpty() || data.scores.isEmpty()) return
        ResponseObserver(this, 0).onChanged(data)
    }

    /** Shows the savings note while [visible] and either difference flag is set; hides it otherwise. */
    fun refreshSavings(visible: Boolean) {
        val text = binding?.savingsText ?: return
        val show = visible && (hasPrimaryDifference || hasSecondaryDifference)
        text.visibility = if (show) View.VISIBLE else View.GONE
        if (show) text.text = getResourceString(R.string.ML_Budget_My_Lbl_Your_Current_Monthly_Saving_to_Date)
    }

    /** Adds a legend row: a coloured square and [label]. */
    fun addLegendItem(color: Int, label: String) {
        val legend = binding?.legend ?: return
        legend.addView(TextView(legend.context).apply {
            text = "■ $label"
            setTextColor(color)
        })
    }
}
