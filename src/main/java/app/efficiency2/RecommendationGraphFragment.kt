/*
 * Shows a grouped combined chart that compares the user's monthly values with those of efficient
 * and inefficient neighbours, using a RecommendationParser read from the fragment arguments.
 * onCreateView inflates the layout and stores the found views in binding, and onViewCreated then
 * reads the arguments. If any selected value is not "0", onViewCreated builds three
 * SelectableValue items per entry index (user, efficient, inefficient), groups them by the label
 * from groupKeyProvider and hands the groups to ChartRenderer and ChartStyler. Otherwise it shows
 * the no-data text. In both cases buildDescription turns the same entries into the chart's
 * accessibility text, so it needs binding and recommendationParser to be set first.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.RecommendationParser
import app.efficiency.SelectableValue
import app.billing2.ChartStyleMapper
import pc.BarDataSetHolder
import utils.ListUtils
import databinding.ButtonBarBinding
import fonts.ChartFontUtils
import si.ChartRenderer
import si.EfficiencyMarkerView
import ri.ConsumptionGroup
import app.callbacks.ViewUtils
import app.callbacks.AppUtils2
import app.callbacks.ChartStyler
import app.callbacks.formatMonthAndTwoDigitYear
import app.callbacks.formatMonthAndYear
import app.callbacks.formatMonthName
import app.callbacks.StringUtils.hide
import app.callbacks.StringUtils.show

class RecommendationGraphFragment : BaseFragment() {

    /**
     * Set only in onViewCreated; buildDescription and the chart loops dereference it with !!, so
     * using them before that point throws.
     */
    var recommendationParser: RecommendationParser? = null
    /**
     * Assigned in onCreateView only when the chart, date and no-data views are all found; every
     * later access uses !!.
     */
    var binding: ButtonBarBinding? = null

    init {
        HashMap<Any, Any>()
    }

    /**
     * Chooses powerValue or neighborValue for the bars and the description; it defaults to true
     * and is overwritten from the "isPower" argument in onViewCreated.
     */
    var isPower: Boolean = true
    /**
     * The grouping loop in onViewCreated and ChartRenderer use this same instance, so the keys
     * that group the bars come from one source.
     */
    val groupKeyProvider = ChartStyleMapper(5)
    /**
     * Builds the same three parallel lists that onViewCreated builds, then writes one sentence per
     * entry index from the items at that index in all three lists. Each sentence ends with "."
     * after the inefficient part, so two entries give two sentences after the header string. The
     * numbers come from each item's valueData, and the field read depends on isPower.
     */
    fun buildDescription(isPower: Boolean): String {
        // The entries list must be non-null here, or the !! throws; each list gets room for one
        // item per entry.
        val items = ArrayList<SelectableValue>(recommendationParser?.entries!!.size)
        val items1 = ArrayList<SelectableValue>(recommendationParser?.entries!!.size)
        val items2 = ArrayList<SelectableValue>(recommendationParser?.entries!!.size)

        for (i in recommendationParser?.entries!!.indices) {
            // The same index i is used to pick from entries, efficientEntries and
            // inefficientEntries, so the three items built in one pass line up.
            val it = ListUtils.getMirrored(recommendationParser?.entries, 1, i, recommendationParser?.entries!!)
            val value = if (isPower) it.powerValue else it.neighborValue
            val categoryGroup = it.label
            // The formatters receive month minus 1, so an entry with month 3 is passed as 2; both
            // labels are taken from the user entry's year and month.
            val month = formatMonthName(
                it.year.toInt(),
                it.month.toInt() - 1
            )!!
            val formattedDateTime = formatMonthAndTwoDigitYear(
                it.year.toInt(),
                it.month.toInt() - 1
            )!!
            val chartItem = SelectableValue(it,
                value,
                categoryGroup,
                month,
                formattedDateTime, isPower,)
            // The index field holds the bar colour: the attachment colour for the user, green for
            // efficient neighbours and a theme attribute for inefficient ones.
            chartItem.index = AppUtils2.resolveColor(R.color.attachmentColor)
            items.add(chartItem)

            // efficientEntries must be non-null; only its label and entry object are used, while
            // the value and date still come from the user entry it.
            val efficientEntry = ListUtils.getMirrored(recommendationParser?.entries, 1, i, recommendationParser?.efficientEntries!!)
            val value1 = if (isPower) it.powerValue else it.neighborValue
            val categoryGroup1 = efficientEntry.label
            val month1 = formatMonthName(
                it.year.toInt(),
                it.month.toInt() - 1
            )!!
            val formattedDateTime1 = formatMonthAndTwoDigitYear(
                it.year.toInt(),
                it.month.toInt() - 1
            )!!
            val chartItem1 = SelectableValue(efficientEntry,
                value1,
                categoryGroup1,
                month1,
                formattedDateTime1, isPower,)
            chartItem1.index = AppUtils2.resolveColor(R.color.icon_color_green)
            items1.add(chartItem1)
            // inefficientEntries must be non-null, for the same reason as efficientEntries above.
            val inefficientEntry = ListUtils.getMirrored(recommendationParser?.entries, 1, i, recommendationParser?.inefficientEntries!!)
            val value2 = if (isPower) it.powerValue else it.neighborValue
            val categoryGroup2 = inefficientEntry.label
            val month2 = formatMonthName(
                it.year.toInt(),
                it.month.toInt() - 1
            )!!
            val formattedDateTime2 = formatMonthAndTwoDigitYear(
                it.year.toInt(),
                it.month.toInt() - 1
            )!!
            val chartItem2 = SelectableValue(inefficientEntry,
                value2,
                categoryGroup2,
                month2,
                formattedDateTime2, isPower,)
            // Resolving a theme attribute needs the chart's context, so buildDescription also
            // throws if binding is still null.
            chartItem2.index = AppUtils2.getColor(binding!!.chart.context, R.attr.endIconFontResColor)
            items2.add(chartItem2)


        }
        var desc = getResourceString(R.string.ML_Values_on_graph_are)
        // The two branches differ only in whether powerValue or neighborValue is appended, for
        // example "altText 120 by You." when the user's powerValue is "120".
        if (isPower) {
            desc += java.lang.StringBuilder().apply {
                for (k in items.indices) {
                    val liList = items[k]
                    val liList1 = items1[k]
                    val liList2 = items2[k]
                    append(liList.altText).append(" ").append(liList.valueData.powerValue + " by You.")
                        .append(" ").append(liList1.valueData.powerValue + " " + getResourceString(R.string.ML_Efficient_Neignour) + "")
                        .append(" ").append(liList2.valueData.powerValue + " " + getResourceString(R.string.ML_Budget_My_Lbl_Ineffecient_Neighbors) + " ")
                        .append(".")
                }
            }.toString()
        } else {
            desc += java.lang.StringBuilder().apply {
                for (k in items.indices) {
                    val liList = items[k]
                    val liList1 = items1[k]
                    val liList2 = items2[k]
                    append(liList.altText).append(" ").append(liList.valueData.neighborValue + " by You.")
                        .append(" ").append(liList1.valueData.neighborValue + " " + getResourceString(R.string.ML_Efficient_Neignour) + "")
                        .append(" ").append(liList2.valueData.neighborValue + " " + getResourceString(R.string.ML_Budget_My_Lbl_Ineffecient_Neighbors) + " ")
                        .append(".")
                }
            }.toString()
        }
        return desc
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The views are looked up one by one, and id always holds the view currently being sought,
        // so the exception below names the first one that is missing. For example, if the chart is
        // found but the date is not, it reports R.id.textDate.
        val rootView = inflater.inflate(R.layout.recommendation_graph, container, false)
        var id = R.id.chart
        val chart = ViewUtils.findChildViewById(rootView, R.id.chart) as CombinedChart?
        if (chart != null) {
            id = R.id.textDate
            val textDate = ViewUtils.findChildViewById(rootView, R.id.textDate) as SCMTextView?
            if (textDate != null) {
                id = R.id.tvNoData
                val tvNoData = ViewUtils.findChildViewById(rootView, R.id.tvNoData) as SCMTextView?
                if (tvNoData != null) {
                    // The cast throws ClassCastException if the layout's root is not a
                    // RelativeLayout.
                    val layout = rootView as RelativeLayout
                    binding = ButtonBarBinding(layout, chart, textDate, tvNoData, 29)
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null cast throws if the "data" argument is absent, so this fragment must be
        // created with a serialized parser under that key.
        recommendationParser = arguments?.getSerializable("data") as RecommendationParser
        // "From" uses ListUtils.getFromEnd(entries, 1) and "To" uses the first element. With empty
        // or null entries, each part falls back to year 0 and month 0.
        binding!!.textDate.text = getResourceString(R.string.ML_Period) + ": From " +
                formatMonthAndYear(
                    recommendationParser?.entries?.takeIf { it.isNotEmpty() }?.let { entries -> ListUtils.getFromEnd(entries, 1) }?.year?.toInt() ?: 0,
                    recommendationParser?.entries?.takeIf { it.isNotEmpty() }?.let { entries -> ListUtils.getFromEnd(entries, 1) }?.month?.toInt()?.minus(1) ?: 0,
                ) + " To " + formatMonthAndYear(
            recommendationParser?.entries?.getOrNull(0)?.year?.toInt() ?: 0, recommendationParser?.entries?.getOrNull(0)?.month?.toInt()?.minus(1) ?: 0)
        // isPower must be set before the item loops below, because they read the field rather than
        // the local copy.
        isPower = arguments?.getBoolean("isPower") ?: true
        val isPowerArgument = arguments?.getBoolean("isPower") ?: true

        // isData becomes true when any selected value differs from the string "0"; a null value is
        // mapped to "zero" and so also counts as data. Values "0", "0", "15" give true.
        var isData = false
        val index = recommendationParser?.entries?.size ?: 0
        for (i in 0 until index) {
            if ((if (isPowerArgument) recommendationParser?.entries?.get(i)?.powerValue ?: "zero" else recommendationParser?.entries?.get(i)?.neighborValue ?: "zero") != "0") {
                isData = true
            }
        }
        // The condition is true exactly when isData is true, whatever isPowerArgument is.
        if ((!isPowerArgument || isData) && (isPowerArgument || isData)) {

            show(binding!!.textDate)
            show(binding!!.chart)
            hide(binding!!.tvNoData)

            val collectionValues: ArrayList<SelectableValue>
            if (recommendationParser?.entries?.isEmpty() == true) {
                collectionValues = ArrayList()
            } else {
                // Three items are added per entry, in the order user, efficient, inefficient, so
                // the capacity is three times the entry count.
                collectionValues = ArrayList(recommendationParser?.entries!!.size * 3)

                for (i in recommendationParser?.entries!!.indices) {
                    val it = ListUtils.getMirrored(recommendationParser?.entries, 1, i, recommendationParser?.entries!!)
                    val value = if (isPower) it.powerValue else it.neighborValue
                    val categoryGroup = it.label
                    val month = formatMonthName(
                        it.year.toInt(),
                        it.month.toInt() - 1
                    )!!
                    val formattedDateTime = formatMonthAndTwoDigitYear(
                        it.year.toInt(),
                        it.month.toInt() - 1
                    )!!
                    val chartItem = SelectableValue(it,
                        value,
                        categoryGroup,
                        month,
                        formattedDateTime, isPower,)
                    chartItem.index = AppUtils2.resolveColor(R.color.attachmentColor)
                    collectionValues.add(chartItem)

                    val efficientEntry = ListUtils.getMirrored(recommendationParser?.entries, 1, i, recommendationParser?.efficientEntries!!)
                    val value1 = if (isPower) it.powerValue else it.neighborValue
                    val categoryGroup1 = efficientEntry.label
                    val month1 = formatMonthName(
                        it.year.toInt(),
                        it.month.toInt() - 1
                    )!!
                    val formattedDateTime1 = formatMonthAndTwoDigitYear(
                        it.year.toInt(),
                        it.month.toInt() - 1
                    )!!
                    val chartItem1 = SelectableValue(efficientEntry,
                        value1,
                        categoryGroup1,
                        month1,
                        formattedDateTime1, isPower,)
                    chartItem1.index = AppUtils2.resolveColor(R.color.icon_color_green)
                    collectionValues.add(chartItem1)
                    val inefficientEntry = ListUtils.getMirrored(recommendationParser?.entries, 1, i, recommendationParser?.inefficientEntries!!)
                    val value2 = if (isPower) it.powerValue else it.neighborValue
                    val categoryGroup2 = inefficientEntry.label
                    val month2 = formatMonthName(
                        it.year.toInt(),
                        it.month.toInt() - 1
                    )!!
                    val formattedDateTime2 = formatMonthAndTwoDigitYear(
                        it.year.toInt(),
                        it.month.toInt() - 1
                    )!!
                    val chartItem2 = SelectableValue(inefficientEntry,
                        value2,
                        categoryGroup2,
                        month2,
                        formattedDateTime2, isPower,)
                    chartItem2.index = AppUtils2.getColor(
                        binding!!.chart.context,
                        R.attr.endIconFontResColor)
                    collectionValues.add(chartItem2)

                }
            }

            val chartData = d4.a_2()

            // HashMap keeps no order, so historyGroupOrder records the first time each key is
            // seen; items that share a key collect in one ConsumptionGroup.
            val historyDataMap = HashMap<Any, ConsumptionGroup>(collectionValues.size)
            val historyGroupOrder = ArrayList<String>(collectionValues.size)
            val listOfBarCluster = ArrayList<ConsumptionGroup>(collectionValues.size)
            val barDataSetHolder = BarDataSetHolder(listOfBarCluster)
            for (history in collectionValues) {
                var key = groupKeyProvider.getLabel(history)
                var historyGroup =  historyDataMap[key]
                if (historyGroup == null) {
                    historyGroup = ConsumptionGroup(ArrayList())
                }
                // The linear indexOf keeps keys unique; a key seen again only adds its item to the
                // existing group.
                if (historyGroupOrder.indexOf(key) == -1)
                    historyGroupOrder.add(key)
                historyGroup.add(history)
                ConsumptionGroup.checkKey(key)
                historyDataMap.put(key, historyGroup)
            }
            // Groups are added in first-seen order, which sets the left-to-right order of the
            // clusters.
            for (newHistoryGroupOrder in historyGroupOrder) {
                val sets = historyDataMap[newHistoryGroupOrder]
                barDataSetHolder.groups.add(sets!!)
            }
            val chartRenderer =
                ChartRenderer(
                    barDataSetHolder,
                    groupKeyProvider)
            // The label formatter is bound to the same holder and isPower, so labels match the
            // grouped data.
            chartRenderer.labelFormatter = FetchFileCoroutine(barDataSetHolder,
                isPower)
            chartRenderer.drawValues = false
            chartRenderer.columnsPerGroup = 2
            chartRenderer.prepare()
            // The legend below is built from chartData, so addTo has to fill it first.
            chartRenderer.addTo(chartData)
            val chartLegend = d4.j_2()
            chartLegend.o(chartData)
            // A second formatter over the same holder serves both axes; showAxisLabels is set to
            // false on it inside the styler block below.
            val formatter = FetchFileCoroutine(barDataSetHolder,
                isPower)

            val context = binding!!.chart.context
            binding!!.chart.k(0.0f, 10.0f)
            // The properties below are only settings; render() at the end applies them to the
            // chart, so any new setting must come before that call.
            ChartStyler(binding!!.chart).apply {
                setAxesEnabled(true, false)
                configureLegend(
                    horizontalLeft = true,
                    vertical = true, nightMode = false
                )
                showLabels = true
                showValues = true
                showBorder = false
                this.chartData = chartLegend
                xFormatter = formatter
                formatter.showAxisLabels = false
                yFormatter = formatter
                // The marker inflates the efficiency marker layout over this chart, and its click
                // listener keeps a reference to this fragment.
                markerView = EfficiencyMarkerView(context, R.layout.efficiency_recommendation_marker,
                    binding!!.chart,
                    MarkerClickListener(this@RecommendationGraphFragment)
                )
                axisTextColor = AppUtils2.getColor(context, R.attr.scmTextColorTertiary)
                valueTypeface =  ChartFontUtils.getRegularTypeface()
                axisTextColor = AppUtils2.getColor(context, R.attr.scmTextColorTertiary)
                axisTypeface = ChartFontUtils.getRegularTypeface()
                gridColor = AppUtils2.getColor(context, R.attr.scmTilTextColor)
                valueTypeface = ChartFontUtils.getDefaultFont()
                axisLineWidth = 3f
                gridLineWidth = 3f
                valueTextSize = 12f
                legendTextSize = 12f
                barWidth = 1.11f.toFloat()
                animationDuration = 1500
                easing = z3.d_2.b
                render()
            }

        } else {
            // With no nonzero values, only the no-data text is shown, and the chart is never
            // filled.
            hide(binding!!.textDate)
            hide(binding!!.chart)
            show(binding!!.tvNoData)
        }
        // This runs on both paths and reads "isPower" again from the arguments; on the no-data
        // path it still lists one sentence per entry.
        binding!!.chart.contentDescription =buildDescription(arguments?.getBoolean("isPower") ?: true)
    }

    /**
     * Returning null gives this fragment no toolbar settings of its own.
     */
    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    /**
     * No view model is used; all data comes from the fragment arguments.
     */
    override fun initViewModel() {
    }

    /**
     * There is nothing to observe, because the chart is built once in onViewCreated.
     */
    override fun setObservers() {
    }
}
