package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.listeners.ClickDispatchListener
import com.pelnelio.intellismart.dgvcl.R
import model.MeterDetailsFactory
import model.ServiceSelection
import ri.UsageRatesData
import usage.UsageViewModel
import usage.databinding.UsageBinding
import usage.databinding.UsageChartView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The usage of one utility ([utilityType], argument UTILITY_TYPE: 1 power, 2 water, 3 gas, 4 solar): the
 * selected meter, the period, and the chart; the filter button opens the usage filter sheet
 * (ClickDispatchListener action 21), which hands back [usageFilterData].
 */
class UsageOverviewFragment : BaseFragment() {
    lateinit var viewModel: UsageViewModel
    var utilityType: Int = 1
    /** The filter in force; null until the screen or the sheet makes one. */
    var usageFilterData: ServiceSelection? = null
    /** The meters of the account, and the one shown with its place in [meterList]. */
    var meterList: ArrayList<MeterDetailsFactory> = ArrayList()
    var selectedMeter: MeterDetailsFactory? = null
    var meterPosition: Int = 0
    var binding: UsageBinding? = null
    private var meterView: TextView? = null
    private var periodView: TextView? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Usage))

    override fun onCreate(bundle: Bundle?) {
        utilityType = arguments?.getInt(KEY_UTILITY_TYPE, 1) ?: 1
        super.onCreate(bundle)
        viewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        meterView = TextView(context).also { root.addView(it) }
        periodView = TextView(context).also { root.addView(it) }
        val disclaimer = TextView(context).apply { visibility = View.GONE }
        root.addView(disclaimer)
        val chart = UsageChartView(context)
        root.addView(chart, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val views = UsageBinding(root, chart, disclaimer)
        binding = views
        root.addView(Button(context).apply {
            text = getResourceString(R.string.ML_Filter_Usage)
            setOnClickListener(ClickDispatchListener(21, this@UsageOverviewFragment, views))
        })
        updateMeterView()
        updateTabs()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUsageData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        meterView = null
        periodView = null
    }

    /** The filter in force, made (this utility, the month so far) when there is none. */
    fun requireFilterData(): ServiceSelection {
        usageFilterData?.let { return it }
        val data = ServiceSelection()
        data.utilityType = utilityType
        data.meters = meterList
        data.getFilter().selectedDate = Calendar.getInstance().time
        usageFilterData = data
        return data
    }

    /** The filter in force, as the chart formatters and the export read it. */
    fun usageViewModel(): ServiceSelection = requireFilterData()

    /** The chart's utility type (1 power: kW). */
    val chartUtilityType: Int get() = utilityType

    /** The rates the rates chart shows, as last loaded. */
    val filteredUsageRatesData: List<UsageRatesData> get() = viewModel.usageRates.value.orEmpty()

    /** The unit of the usage values: the currency sign for dollars ("D"), else HCF for water, CCF for gas, kWh. */
    fun getUnitLabel(): String = if (requireFilterData().getFilter().usageCat == "D") AppUtils.getCurrencyFormat()
    else getResourceString(when (utilityType) {
        2 -> R.string.ML_DASHBOARD_Anchor_HCF
        3 -> R.string.ML_DASHBOARD_Anchor_CCF
        else -> R.string.ML_DASHBOARD_Anchor_KWH
    })

    /** The place of [meter] in [meterList] (by meter number); 0 when it is not there. */
    fun getMeterPosition(meter: MeterDetailsFactory): Int =
        meterList.indexOfFirst { it.meterNumber == meter.meterNumber }.coerceAtLeast(0)

    /** Shows the selected meter. */
    fun updateMeterView() {
        val meter = selectedMeter
        meterView?.text = if (meter == null) getResourceString(R.string.ML_Notification_Services_All)
        else meter.displayName.ifEmpty { meter.meterNumber }
    }

    /** Shows the chosen period and unit. */
    fun updateTabs() {
        val filter = requireFilterData().getFilter()
        periodView?.text = listOf(filter.period, filter.usageCat).filter { it.isNotEmpty() }.joinToString(" / ")
    }

    /** Requests the usage for the filter in force. */
    fun loadUsageData() {
        val filter = requireFilterData().getFilter()
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val selected = filter.selectedDate ?: Calendar.getInstance().time
        val start = filter.startDate ?: selected
        val end = filter.endDate ?: selected
        viewModel.fetchUsage(
            filter.usageCat, filter.period, utilityType, filter.period,
            format.format(start), format.format(end), filter.netMeter,
            format.format(selected), selectedMeter?.meterNumber, format.format(selected)
        )
    }

    /** Same as [loadUsageData] (the retry's name). */
    fun loadUsage() = loadUsageData()

    companion object {
        const val KEY_UTILITY_TYPE = "UTILITY_TYPE"
    }
}
