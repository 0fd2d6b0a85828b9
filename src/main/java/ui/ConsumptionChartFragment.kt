package ui

import app.callbacks.AppUtils2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.Color
import app.callbacks.StringUtils
import app.selection.ActivityResult
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarDataSet
import model.CompareDataSet
import model.CompareGraphDataSet
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.ui.UsageUnitFragment
import com.pelnelio.intellismart.dgvcl.R
import model.ServiceSelection
import usage.UsageViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The compare chart of one utility ([utilityType], argument UTILITY_TYPE): its header (whom and unit),
 * the compare filter ([UsageUnitFragment]), the chart of the account against its previous month or its
 * neighbours, and the legend. Results arrive through [CompareLambda], which chains the neighbour requests by the
 * comparison chosen; errors retry by ClickDispatchListener action 20 (GET_COMPARE reloads the compare data,
 * GET_METER_TYPE the meter type).
 */
open class ConsumptionChartFragment : BaseFragment() {
    lateinit var viewModel: UsageViewModel
    /** The utility compared (1 power, 2 water, 3 gas). */
    var utilityType: Int = 1
    /** The meter type answer, and the period comparison answer. */
    var energyCode: String = ""
    var compareDataSet: CompareDataSet? = null
    /** The chart's data: the account and what it is compared with. */
    var compareGraph = CompareGraphDataSet()
    val summaryList = ArrayList<Any>()
    /** The comparison asked for: selected().code is "1" all, "2" me, "3" ZIP neighbours, "4" utility neighbours. */
    val requestState = RequestState()
    private var chart: CombinedChart? = null
    private var messageView: TextView? = null
    /** The compare filter, shared with the unit filter. */
    val compareFilterData = ServiceSelection()
    /** The compare request built from the filter. */
    var usageRequest: HashMap<String, Any?> = HashMap()
    /** The unit of the chart's values: the currency sign for dollars ("D"), gallons ("G"), else HCF for water, CCF for gas, kWh. */
    val unit: String
        get() = when (compareFilterData.getSelection().unitType) {
            "D" -> AppUtils.currencyFormat
            "G" -> getResourceString(R.string.ML_Unit_Gallon)
            else -> getResourceString(when (utilityType) {
                2 -> R.string.ML_DASHBOARD_Anchor_HCF
                3 -> R.string.ML_DASHBOARD_Anchor_CCF
                else -> R.string.ML_DASHBOARD_Anchor_KWH
            })
        }
    private var headerView: TextView? = null
    private var legendView: TextView? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Compare_Usage))

    override fun initViewModel() {
        utilityType = arguments?.getInt(KEY_UTILITY_TYPE, 1) ?: 1
        viewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
        compareFilterData.utilityType = utilityType
        compareFilterData.getSelection().selectedDate = Calendar.getInstance().time
    }

    /** Each answer goes to its [CompareLambda] case; a failed request closes the spinner and shows the server's message. */
    override fun observeViewModel() {
        val cases = listOf(
            viewModel.compare to 5, viewModel.usageMeter to 6, viewModel.meterType to 7,
            viewModel.compareElectric to 8, viewModel.compareWater to 9, viewModel.compareGas to 10,
            viewModel.compareZipElectricNeighbour to 11, viewModel.compareZipWaterNeighbour to 12, viewModel.compareZipGasNeighbour to 13,
            viewModel.compareUtilityElectricNeighbour to 0, viewModel.compareUtilityWaterNeighbour to 1, viewModel.compareUtilityGasNeighbour to 0,
        )
        for ((data, case) in cases) data.observe(this, androidx.lifecycle.Observer<Any> { if (it != null) CompareLambda(this, case).invoke(it) })
        viewModel.errorLiveData.observe(this) {
            AppUtils2.dismissProgressDialog()
            app.callbacks.Utility.showAlertDialog(it?.errorMessage, activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCompareData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        headerView = TextView(context).also { root.addView(it) }
        val filterContainer = FrameLayout(context).apply { id = View.generateViewId() }
        root.addView(filterContainer)
        legendView = TextView(context).also { root.addView(it) }
        chart = CombinedChart(context).also { root.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (240 * resources.displayMetrics.density).toInt())) }
        chart!!.xAxis.valueFormatter = object : com.github.mikephil.charting.formatter.ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: c4.a_2?): String = compareGraph.labels.getOrElse(value.toInt()) { "" }
        }
        messageView = TextView(context).also { root.addView(it) }
        if (savedInstanceState == null) {
            val unitFragment = UsageUnitFragment()
            unitFragment.utilityType = utilityType
            unitFragment.compareFilterData = compareFilterData
            unitFragment.selectedDate = compareFilterData.getSelection().selectedDate
            unitFragment.listener = UsageUnitFragment.UnitListener(this)
            childFragmentManager.beginTransaction().replace(filterContainer.id, unitFragment).commit()
        }
        usageRequest = buildUsageRequest()
        updateHeader()
        updateLegend()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        headerView = null
        legendView = null
        chart = null
        messageView = null
    }

    /** The compare request for the filter in force: account, meter, date, whom and unit. */
    fun buildUsageRequest(): HashMap<String, Any?> {
        val filter = compareFilterData.getSelection()
        val address = AddressStore.getServiceAddress()
        val date = filter.selectedDate ?: Calendar.getInstance().time
        return hashMapOf(
            "AccountNumber" to (address?.accountNumber ?: ""),
            "UserID" to (address?.userId ?: ""),
            "MeterNumber" to (compareFilterData.selected?.meterNumber ?: ""),
            "CompareType" to filter.compareType,
            "UnitType" to filter.unitType,
            "UtilityType" to utilityType,
            "Date" to SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date)
        )
    }

    /** Shows whom the chart compares with, in which unit. */
    fun updateHeader() {
        headerView?.text = listOf(compareLabel(), usageRequest["UnitType"]?.toString().orEmpty())
            .filter { it.isNotEmpty() }.joinToString(" / ")
    }

    /** Shows the legend: the user against the chosen comparison. */
    fun updateLegend() {
        legendView?.text = listOf(getResourceString(R.string.ML_Compare_Me), compareLabel()).distinct().joinToString("  \u2022  ")
    }

    /** Asks for the account's comparison with its previous months; its answer chains the neighbours' by the comparison chosen. */
    fun loadCompareData() {
        usageRequest = buildUsageRequest()
        updateHeader()
        updateLegend()
        showLoader()
        resetCompareState()
        val account = hashMapOf<String, Any?>("AccountNumber" to usageRequest["AccountNumber"])
        val name = when (utilityType) { 2 -> "Water"; 3 -> "Gas"; else -> "Electric" }
        viewModel.getRepository().requestWithOptions("https://usage.utility.example/UsageAPI/api/V1/Compare$name", "GET_COMPARE_" + name.uppercase(Locale.US), account)
    }

    /** Draws the account's months against what they are compared with, in the filter's unit (cost for dollars). */
    fun renderCompareGraph(data: CompareGraphDataSet) {
        if (data.labels.isNotEmpty()) compareGraph.labels = data.labels
        compareGraph.compared = data.compared
        compareGraph.comparedCost = data.comparedCost
        val dollars = compareFilterData.getSelection().unitType == "D"
        fun bars(values: List<Double>, label: String, color: Int) = BarDataSet(values.mapIndexed { i, v -> d4.c_2(i.toFloat(), v.toFloat()) }, label).apply { setColor(color) }
        val data4 = d4.a_2()
        data4.addDataSet(bars(if (dollars) compareGraph.meCost else compareGraph.me, getResourceString(R.string.ML_Compare_Me), Color.rgb(64, 137, 196)))
        data4.addDataSet(bars(if (dollars) compareGraph.comparedCost else compareGraph.compared, compareLabel(), Color.rgb(240, 160, 60)))
        chart?.data = d4.j_2().apply { o(data4) }
        showCompareViews()
    }

    /** Tells that no neighbours' average is shown: the comparison chosen is "me" ("2"), or none came back. */
    fun showUnsupportedMessage() {
        messageView?.text = if (requestState.selected().code == "2" || compareGraph.compared.isEmpty()) getResourceString(R.string.usage_compare_unsupported) else ""
    }

    fun resetCompareState() {
        compareGraph = CompareGraphDataSet()
        messageView?.text = ""
    }

    fun updateCompareRequestState() {
        usageRequest = buildUsageRequest()
    }

    fun hideCompareViews() {
        chart?.visibility = View.GONE
    }

    fun showCompareViews() {
        chart?.visibility = View.VISIBLE
    }

    fun updateSummaryList() {
        legendView?.text = summaryList.filterIsInstance<model.MeterDetailsFactory>().joinToString { it.displayName }
    }

    /** The comparison chosen, as the result callbacks read it. */
    inner class RequestState {
        fun selected(): ActivityResult = ActivityResult(compareFilterData.getSelection().compareType)
    }

    private fun compareLabel(): String = getResourceString(
        when (compareFilterData.getSelection().compareType) {
            "1" -> R.string.ML_Compare_All
            "3" -> R.string.ML_Compare_Spending_Lbl_Zip_Avg
            "4" -> R.string.ML_Compare_Utility
            else -> R.string.ML_Compare_Me
        }
    )

    companion object {
        const val KEY_UTILITY_TYPE = "UTILITY_TYPE"

        /** The account against its previous months: the chart shows it, and the neighbours' figures may follow. */
        @JvmStatic
        fun applyCompareResult(owner: ConsumptionChartFragment, data: CompareGraphDataSet) {
            owner.compareGraph = CompareGraphDataSet(data.labels, data.me, data.meCost)
            owner.renderCompareGraph(data)
        }

        /** A period summary: its usage and cost so far under the header. */
        @JvmStatic
        fun applySummaryResult(owner: ConsumptionChartFragment, data: model.ProjectedDataModel) {
            owner.legendView?.text = StringUtils.formatDecimal(2, data.projC) + " / " + StringUtils.formatCurrency(2, data.projD)
        }
    }
}
