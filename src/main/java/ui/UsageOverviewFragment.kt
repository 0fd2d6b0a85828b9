package ui

import app.callbacks.AppUtils2
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.Utility
import app.data.parsing.CopyPasteCallback
import app.listeners.ClickDispatchListener
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.pelnelio.intellismart.dgvcl.R
import energy.EnergyAdapter
import model.MeterDetailsFactory
import model.ProjectedDataModel
import model.ServiceSelection
import model.UsageDataSet
import ri.UsageGraphData
import ri.UsageRatesData
import usage.UsageViewModel
import usage.databinding.UsageBinding
import usage.ui.UsageOptionListener
import usage.ui.UsageYouMayAlsoDelegate
import usage.ui.YouMayAlsoHeader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.cancel

/**
 * The usage of one utility ([utilityType], argument UTILITY_TYPE: 1 power, 2 water, 3 gas, 4 solar): the
 * account's meters ("All" first when there are several), the selected meter's usage by period drawn as bars,
 * the usage so far and its projection, and the "You may also" card. Results arrive through [UsageViewCallback], which chains the next
 * request; the filter button opens the usage filter sheet (ClickDispatchListener action 21), the export buttons
 * save the usage as CSV or XLSX ([StartExportLambda]).
 */
open class UsageOverviewFragment : BaseFragment() {
    lateinit var viewModel: UsageViewModel
    var utilityType: Int = 1
    /** The filter in force; null until the screen or the sheet makes one. */
    var usageFilterData: ServiceSelection? = null
    /** The meters of the account ("All" first when there are several), and the one shown with its place in [meterList]. */
    var meterList: ArrayList<Any> = ArrayList()
    var selectedMeter: MeterDetailsFactory? = null
    var meterPosition: Int = 0
    var binding: UsageBinding? = null
    /** The chart's data, its totals and projections. */
    var usageDataSet = UsageDataSet()
    /** The period rows (usage graph) last loaded, waiting to be drawn. */
    var pendingItems: ArrayList<Any> = ArrayList()
    val usageRatesData = ArrayList<Any>()
    val chartAnnotations = ArrayList<Any?>()
    /** The billing period of the selected date, "MM/dd/yyyy - MM/dd/yyyy". */
    var dateRange: String? = null
    /** The asked period's first and last day (MM/dd/yyyy). */
    var startDate: String = ""
    var endDate: String = ""
    /** Generation figures are kept in kWh. */
    val kWhConversionFactor: Double = 1.0

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Usage))

    override fun initViewModel() {
        utilityType = arguments?.getInt(KEY_UTILITY_TYPE, 1) ?: 1
        viewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
    }

    /** Each result goes to its [UsageViewCallback] case; a failed request closes the spinner and shows the server's message. */
    override fun observeViewModel() {
        val cases = listOf(
            viewModel.usageMeter to 14, viewModel.projectedElectric to 5,
            viewModel.usageDailyKpi to 6, viewModel.projectedWater to 7, viewModel.projectedGas to 8,
            viewModel.projectedGeneration to 9, viewModel.projectedDailyGeneration to 11, viewModel.sanctionLoad to 2,
            viewModel.generation to 0, viewModel.electric to 1, viewModel.water to 3, viewModel.gas to 3,
            viewModel.defaultGraph to 4, viewModel.usageRates to 12,
        )
        for ((data, case) in cases) data.observe(this, androidx.lifecycle.Observer<Any> { if (it != null) UsageViewCallback(this, case).invoke(it) })
        // The usage comes first, then the projection of its billing period.
        viewModel.usage.observe(this) {
            UsageViewCallback(this, 10).invoke(it)
            fetchProjection()
        }
        viewModel.errorLiveData.observe(this) {
            AppUtils2.dismissProgressDialog()
            Utility.showAlertDialog(it?.errorMessage ?: getResourceString(R.string.ML_Msg_ServerError), activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_usage_overview, container, false)
        val views = UsageBinding(
            root, root.findViewById(R.id.chartView), root.findViewById(R.id.tvCurrentDateDisclaimer),
            root.findViewById(R.id.cvRatesLink), root.findViewById(R.id.cvUsageRates), root.findViewById(R.id.tvRates)
        )
        binding = views
        root.findViewById<View>(R.id.btnFilter).setOnClickListener(ClickDispatchListener(21, this, views))
        views.cvRatesLink.setOnClickListener(MessagesFragment(this, 9 + utilityType))
        root.findViewById<View>(R.id.btnExportCsv).setOnClickListener { startExport(true) }
        root.findViewById<View>(R.id.btnExportXlsx).setOnClickListener { startExport(false) }
        views.chartView.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: c4.a_2?): String = bucketLabel(value.toInt())
        }
        views.chartView.axisLeft.valueFormatter = FormatterFactoryLambda(this, 0).invoke()
        root.findViewById<RecyclerView>(R.id.rcvUsageOptions).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DashboardAdapter(arrayListOf(YouMayAlsoHeader()), AdapterBuilder().addDelegate(0, UsageYouMayAlsoDelegate(UsageOptionListener(this@UsageOverviewFragment), 0)))
        }
        updateTitles()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUtilityRadios()
        loadMeters()
        // Opened as the usage filter (module USAGE_FILTER): the filter sheet shows over the usage.
        if (arguments?.getString("com.pelnelio.scm.KEY_MODULE_ID") == "USAGE_FILTER") view.post { view.findViewById<View>(R.id.btnFilter).performClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        exportScope?.cancel()
        exportScope = null
        binding = null
    }

    /** Asks for the meters of the utility shown; the answer (case 14) selects the first and loads its usage. */
    fun loadMeters() {
        showLoader()
        viewModel.fetchUsageMeter(EnergyAdapter.energyTypeToCode(utilityType))
    }

    /** The filter in force, made (this utility, the current month, monthly consumption) when there is none. */
    fun requireFilterData(): ServiceSelection {
        usageFilterData?.let { return it }
        val data = ServiceSelection()
        data.utilityType = utilityType
        data.getSelection().selectedDate = Calendar.getInstance().time
        data.getSelection().energyType = consumptionCode()
        data.isMonthlyEnabled = true
        data.isDailyEnabled = true
        data.isConsumptionEnabled = true
        data.isDollarEnabled = true
        data.isGallonEnabled = utilityType == 2
        data.usageOptions.meterType = consumptionCode()
        data.usageOptions.label = "M"
        usageFilterData = data
        return data
    }

    /** The unit letter of consumption for this utility: K (kWh), W (water), C (CCF). */
    private fun consumptionCode(): String = when (utilityType) {
        2 -> "W"
        3 -> "C"
        else -> "K"
    }

    /** The rates the rates chart shows, as last loaded. */
    val filteredUsageRatesData: List<UsageRatesData> get() = viewModel.usageRates.value.orEmpty()

    /** The unit of the usage values: the currency sign for dollars ("D"), else HCF for water, CCF for gas, kWh. */
    fun getUnitLabel(): String = if (requireFilterData().getSelection().energyType == "D") AppUtils.currencyFormat
    else getResourceString(when (utilityType) {
        2 -> R.string.ML_DASHBOARD_Anchor_HCF
        3 -> R.string.ML_DASHBOARD_Anchor_CCF
        else -> R.string.ML_DASHBOARD_Anchor_KWH
    })

    /** The utility's name (the export's service type). */
    fun getUtilityLabel(): String = getResourceString(when (utilityType) {
        2 -> R.string.usage_water
        3 -> R.string.usage_gas
        else -> R.string.usage_power
    })

    /** The place of [meter] in [meterList] (by meter number); 0 when it is not there. */
    fun getMeterPosition(meter: MeterDetailsFactory): Int =
        meterList.indexOfFirst { (it as MeterDetailsFactory).meterNumber == meter.meterNumber }.coerceAtLeast(0)

    /** The meter number that stands for every meter ("All"). */
    fun allMetersSelected(): String = getResourceString(R.string.ML_Notification_Services_All)

    /** Shows the selected meter. */
    fun updateMeterView() {
        val meter = selectedMeter
        view?.findViewById<TextView>(R.id.tvMeter)?.text = if (meter == null) allMetersSelected()
        else meter.displayName.ifEmpty { meter.meterNumber }
    }

    /** Shows the chosen period, unit and dates. */
    fun updateTabs() {
        val filter = requireFilterData().getSelection()
        view?.findViewById<TextView>(R.id.tvPeriod)?.text = listOf(filter.viewMode, getUnitLabel(), listOf(startDate, endDate)
            .filter { it.isNotEmpty() }.joinToString(" - ")).filter { it.isNotEmpty() }.joinToString(" / ")
    }

    fun updateTitles() {
        updateMeterView()
        updateTabs()
    }

    /** Checks the radio of the utility shown; another utility reloads its meters. */
    fun setupUtilityRadios() {
        val group = view?.findViewById<RadioGroup>(R.id.rgUtility) ?: return
        val ids = listOf(R.id.rbPower, R.id.rbWater, R.id.rbGas)
        group.setOnCheckedChangeListener(null)
        group.check(ids.getOrElse(utilityType - 1) { R.id.rbPower })
        group.setOnCheckedChangeListener { _, id ->
            utilityType = ids.indexOf(id) + 1
            usageFilterData = null
            selectedMeter = null
            loadMeters()
        }
    }

    /**
     * The asked period of the filter: monthly (and seasonal, bi-monthly) the twelve months up to the selected one,
     * daily the chosen dates (else the selected month), hourly the selected day.
     */
    fun periodBounds(filter: ServiceSelection.Selection): Pair<Date, Date> {
        val day = Calendar.getInstance().apply { time = filter.selectedDate ?: Date() }
        val first = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val last = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        return when (filter.viewMode) {
            "D" -> Pair(filter.startDate ?: first.time, filter.endDate ?: last.time)
            "H", "MI" -> Pair(day.time, day.time)
            else -> Pair(first.apply { add(Calendar.MONTH, -11) }.time, last.time)
        }
    }

    /** The billing period (the month) of the selected date, "MM/dd/yyyy - MM/dd/yyyy". */
    fun buildDateRange(meter: MeterDetailsFactory): String {
        val day = Calendar.getInstance().apply { time = requireFilterData().getSelection().selectedDate ?: Date() }
        val first = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val last = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        return DATE.format(first.time) + " - " + DATE.format(last.time)
    }

    /** [range]'s first and last day; with [endAtToday] (or [startAtToday]) a day after today becomes today. */
    fun adjustDateRange(range: String, endAtToday: Boolean, startAtToday: Boolean): Pair<String, String> {
        val parts = range.split(" - ")
        val today = Date()
        fun clamp(text: String, toToday: Boolean): String {
            val date = DATE.parse(text.trim()) ?: return text
            return DATE.format(if (toToday && date.after(today)) today else date)
        }
        return Pair(clamp(parts.first(), startAtToday), clamp(parts.last(), endAtToday))
    }

    /** Requests the usage of the filter in force (its answer leads on to the projection). */
    fun refreshUsageData() {
        val export = applyDownloadArguments()
        val filter = requireFilterData().getSelection()
        // The sheet opens on the period and unit in force.
        requireFilterData().usageOptions.label = filter.viewMode
        requireFilterData().usageOptions.meterType = filter.energyType
        val bounds = periodBounds(filter)
        startDate = DATE.format(bounds.first)
        endDate = DATE.format(bounds.second)
        updateTitles()
        showLoader()
        val selected = DATE.format(filter.selectedDate ?: Date())
        viewModel.fetchUsage(
            filter.energyType.ifEmpty { consumptionCode() }, filter.viewMode, utilityType, filter.viewMode,
            startDate, endDate, filter.netMeter, selected, selectedMeter?.meterNumber, selected
        )
        if (export) startExport(true)
    }

    /** Requests the projection of the billing period of the selected date. */
    fun fetchProjection() {
        val bill = adjustDateRange(dateRange ?: return, false, false)
        when (utilityType) {
            1 -> viewModel.fetchProjectedElectric(bill.first, bill.second, "kWh")
            2 -> viewModel.fetchProjectedWater(bill.first, bill.second)
            3 -> viewModel.fetchProjectedGas(bill.first, bill.second)
            else -> viewModel.fetchProjectedGeneration(bill.first, bill.second)
        }
    }

    /**
     * Opened by the energy usage data screen's Download (arguments KEY_EXPORT_*): its meter and days become the
     * daily filter, and they are exported as CSV (once: the arguments are then dropped).
     */
    private fun applyDownloadArguments(): Boolean {
        val args = arguments ?: return false
        val from = args.getSerializable(KEY_EXPORT_FROM) as? Date ?: return false
        args.remove(KEY_EXPORT_FROM)
        selectedMeter = meterList.filterIsInstance<MeterDetailsFactory>().firstOrNull { it.meterNumber == args.getString(KEY_EXPORT_METER) } ?: selectedMeter
        requireFilterData().getSelection().apply { viewMode = "D"; startDate = from; endDate = args.getSerializable(KEY_EXPORT_TILL) as? Date ?: from }
        return true
    }

    /** The filter sheet was applied: it closes, and the usage of its choices is loaded. */
    fun loadUsageData() {
        (childFragmentManager.findFragmentByTag("UsageDialogFragment") as? androidx.fragment.app.DialogFragment)?.dismiss()
        refreshUsageData()
    }

    /** The usage by period of the utility's own endpoint (electric, water, gas, generation) for the asked period. */
    fun fetchDemandData() {
        val periodicity = CopyPasteCallback.periodicityParam(requireFilterData().getSelection().viewMode)
        val meter = selectedMeter?.meterNumber
        when (utilityType) {
            1 -> viewModel.fetchElectric(meter, startDate, endDate, "kWh", periodicity)
            2 -> viewModel.fetchWater(meter, startDate, endDate, "HCF", periodicity)
            3 -> viewModel.fetchGas(meter, startDate, endDate, "CCF", periodicity)
            else -> viewModel.fetchGeneration(meter, startDate, endDate, "kWh", periodicity)
        }
    }

    /** No request in the project names a weather, net-usage or current-rate endpoint: the chart is drawn from what is loaded. */
    fun fetchWeatherData() {
        AppUtils2.dismissProgressDialog()
        updateUsageChart()
    }

    fun fetchNetUsageData() = fetchWeatherData()

    fun fetchCurrentRates() = fetchWeatherData()

    /** The period rows' cost as their label (currency and two decimals). */
    fun applyCostLabels(rows: List<Any>) {
        for (row in rows) (row as? UsageGraphData)?.let { it.label = StringUtils.formatCurrency(2, it.cost) }
    }

    /** The period rows become pending and give the buckets of the same day their usage (or cost, for dollars). */
    fun applyAllUsage(rows: ArrayList<Any>) {
        pendingItems = rows
        val dollars = requireFilterData().getSelection().energyType == "D"
        for (row in rows.filterIsInstance<UsageGraphData>()) {
            usageDataSet.buckets.filter { it.timestamp.startsWith(row.date.take(10)) }
                .forEach { it.total = if (dollars) row.cost else row.usage }
        }
    }

    /** The period shown starts at the first bucket and ends at the last one at the earliest. */
    fun updateDateBounds(buckets: List<UsageDataSet.UsageBucket>) {
        if (buckets.isEmpty()) return
        parseStamp(buckets.first().timestamp)?.let { startDate = DATE.format(it) }
        parseStamp(buckets.last().timestamp)?.takeIf { it.after(DATE.parse(endDate) ?: it) }?.let { endDate = DATE.format(it) }
    }

    /** Shows the projection, the usage so far and its cost. */
    fun applyUsageData(result: ProjectedDataModel) {
        usageDataSet.projectedUsage = result.projA
        usageDataSet.projectedCost = result.projB
        usageDataSet.totalUsage = result.projC
        usageDataSet.totalCost = result.projD
        buildSummaryCards()
    }

    /** The usage so far and the projection of the billing period, in the utility's unit and in currency. */
    fun buildSummaryCards() {
        val d = usageDataSet
        val unit = getResourceString(when (utilityType) {
            2 -> R.string.ML_DASHBOARD_Anchor_HCF
            3 -> R.string.ML_DASHBOARD_Anchor_CCF
            else -> R.string.ML_DASHBOARD_Anchor_KWH
        })
        view?.findViewById<TextView>(R.id.tvSummary)?.text = getString(
            R.string.usage_summary, StringUtils.formatDecimal(2, d.totalUsage), unit, StringUtils.formatCurrency(2, d.totalCost),
            StringUtils.formatDecimal(2, d.projectedUsage), unit, StringUtils.formatCurrency(2, d.projectedCost)
        ) + if (d.summary.isNotEmpty()) "\n" + d.summary else ""
    }

    /** The rates link shows for a meter whose rates can be shown. */
    fun updateRatesLinkVisibility() {
        binding?.cvRatesLink?.visibility = if (selectedMeter?.flag == "Y") View.VISIBLE else View.GONE
    }

    fun hideRatesCards() {
        view?.findViewById<View>(R.id.tvRatesDetail)?.visibility = View.GONE
    }

    /** Shows the rate of each period (the buckets' formatted rate) under the rates link. */
    fun updateUsageRatesChart() {
        val detail = view?.findViewById<TextView>(R.id.tvRatesDetail) ?: return
        detail.text = usageDataSet.buckets.joinToString("\n") { bucketLabel(usageDataSet.buckets.indexOf(it)) + ": " + it.formatted }
        detail.visibility = View.VISIBLE
    }

    /** The label of bucket [index]: its month (monthly views), day or hour. */
    fun bucketLabel(index: Int): String {
        val bucket = usageDataSet.buckets.getOrNull(index) ?: return ""
        val pattern = when (requireFilterData().getSelection().viewMode) {
            "D" -> "dd MMM"
            "H", "MI" -> "HH:mm"
            else -> "MMM yy"
        }
        val date = parseStamp(bucket.timestamp) ?: return bucket.meterId
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** Draws the buckets' totals as bars. */
    fun updateUsageChart() {
        val chart = binding?.chartView ?: return
        val entries = usageDataSet.buckets.mapIndexed { i, b -> d4.c_2(i.toFloat(), b.total.toFloat(), b) }
        val bars = d4.a_2()
        bars.addDataSet(BarDataSet(entries, getUtilityLabel()).apply { setColor(Color.rgb(64, 137, 196)) })
        chart.data = d4.j_2().apply { o(bars) }
        updateTitles()
    }

    // Export (StartExportLambda / ExportUsageLambda)

    /** Saves the usage of the selected meter over the asked period: CSV when [csv], else XLSX. */
    fun startExport(csv: Boolean) {
        val dates = Pair(runCatching { DATE.parse(startDate) }.getOrNull() ?: Date(), runCatching { DATE.parse(endDate) }.getOrNull() ?: Date())
        val scope = exportScope ?: kotlinx.coroutines.MainScope().also { exportScope = it }
        StartExportLambda(this, dates, csv).run(scope)
    }

    /** The scope of the running exports; cancelled with the view. */
    private var exportScope: kotlinx.coroutines.CoroutineScope? = null

    /** The file saved last by the export. */
    var exportedFile: File? = null

    fun onExportSuccess(file: File) {
        exportedFile = file
        AppUtils2.dismissProgressDialog()
        Utility.showAlertDialog(getString(R.string.usage_export_saved, file.name), activity)
    }

    fun onMalformedUrl() {
        AppUtils2.dismissProgressDialog()
        Utility.showAlertDialog(getResourceString(R.string.usage_export_bad_address), activity)
    }

    fun onIoError() {
        AppUtils2.dismissProgressDialog()
        Utility.showAlertDialog(getResourceString(R.string.usage_export_failed), activity)
    }

    companion object {
        const val KEY_UTILITY_TYPE = "UTILITY_TYPE"
        const val KEY_EXPORT_METER = "EXPORT_METER"
        const val KEY_EXPORT_FROM = "EXPORT_FROM"
        const val KEY_EXPORT_TILL = "EXPORT_TILL"
        private val DATE get() = SimpleDateFormat("MM/dd/yyyy", Locale.US)

        /** A bucket's time (yyyy-MM-dd'T'HH:mm:ss), or null. */
        private fun parseStamp(text: String): Date? = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(text) }.getOrNull()
    }
}
