package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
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
 * the compare filter ([UsageUnitFragment]) and the legend; errors retry by ClickDispatchListener action 20
 * (GET_COMPARE reloads the compare data, GET_METER_TYPE the meter type).
 */
class ConsumptionChartFragment : BaseFragment() {
    lateinit var viewModel: UsageViewModel
    var utilityType: Int = 1
    /** The compare filter, shared with the unit filter. */
    val compareFilterData = ServiceSelection()
    /** The compare request built from the filter. */
    var usageRequest: HashMap<String, Any?> = HashMap()
    /** The unit of the chart's values: the currency sign for dollars ("D"), gallons ("G"), else HCF for water, CCF for gas, kWh. */
    val unit: String
        get() = when (compareFilterData.getFilter().unitType) {
            "D" -> AppUtils.getCurrencyFormat()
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

    override fun onCreate(bundle: Bundle?) {
        utilityType = arguments?.getInt(KEY_UTILITY_TYPE, 1) ?: 1
        super.onCreate(bundle)
        viewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
        compareFilterData.utilityType = utilityType
        compareFilterData.getFilter().selectedDate = Calendar.getInstance().time
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        headerView = TextView(context).also { root.addView(it) }
        val filterContainer = FrameLayout(context).apply { id = View.generateViewId() }
        root.addView(filterContainer)
        legendView = TextView(context).also { root.addView(it) }
        if (savedInstanceState == null) {
            val unitFragment = UsageUnitFragment()
            unitFragment.utilityType = utilityType
            unitFragment.compareFilterData = compareFilterData
            unitFragment.selectedDate = compareFilterData.getFilter().selectedDate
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
    }

    /** The compare request for the filter in force: account, meter, date, whom and unit. */
    fun buildUsageRequest(): HashMap<String, Any?> {
        val filter = compareFilterData.getFilter()
        val address = AddressStore.getServiceAddress()
        val date = filter.selectedDate ?: Calendar.getInstance().time
        return hashMapOf(
            "AccountNumber" to (address?.accountNumber ?: ""),
            "UserID" to (address?.userId ?: ""),
            "MeterNumber" to (compareFilterData.selectedMeter?.meterNumber ?: ""),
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

    /** Shows the compare data the view model holds for [usageRequest] (UsageViewModel sends no compare request). */
    fun loadCompareData() {
        usageRequest = buildUsageRequest()
        updateHeader()
        updateLegend()
    }

    /** Same as [loadCompareData] (the retry's name). */
    fun loadChart() = loadCompareData()

    private fun compareLabel(): String = getResourceString(
        when (compareFilterData.getFilter().compareType) {
            "1" -> R.string.ML_Compare_All
            "3" -> R.string.ML_Compare_Spending_Lbl_Zip_Avg
            "4" -> R.string.ML_Compare_Utility
            else -> R.string.ML_Compare_Me
        }
    )

    companion object {
        const val KEY_UTILITY_TYPE = "UTILITY_TYPE"
    }
}
