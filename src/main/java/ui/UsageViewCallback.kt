/*
 * Routes the result of an asynchronous load back into a UsageOverviewFragment, with caseIndex
 * fixed at construction choosing both how the result is cast and what is done with it. invoke
 * treats the result as a list for indexes 0–4, 12–18 and any unlisted index, and as a
 * ProjectedDataModel for 5–9 and 11. It handles the rate string (2) and the full data set (10)
 * inline. Every branch works on host state shared across callbacks: usageDataSet and its buckets,
 * pendingItems, selectedMeter, meterList and the filter selection. Most branches end by starting
 * the next fetch or by dismissing the progress dialog and drawing the chart, so each result drives
 * the next request in the chain.
 */
package ui

import app.address.AddressStore
import app.data.parsing.CopyPasteCallback
import com.pelnelio.intellismart.dgvcl.R
import app.features.FeatureFlags
import model.BitmapItem
import model.MeterDetailsFactory
import model.ProjectedDataModel
import model.UsageDataSet
import model.UsageRecord
import app.util2.RegistrationUtils
import store.UtilityDataStore
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.formatTimeForLocale
import app.callbacks.parseDateOrNow
import app.callbacks.reformatDate
import app.callbacks.StringUtils
import app.callbacks.UserSession
import java.time.YearMonth
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Result callback for [UsageOverviewFragment]; [caseIndex] selects which loaded result is handled.
 */
class UsageViewCallback(
    private val host: UsageOverviewFragment,
    private val caseIndex: Int
) : (Any?) -> Any {
    /**
     * Casts result according to caseIndex and always returns Unit; a null or differently typed
     * result makes the unchecked cast throw rather than being skipped. Indexes 0–18 are listed
     * explicitly, and any other index falls to the list branch, whose own else branch then starts
     * the gas fetch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any {
        when (caseIndex) {
            0 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            1 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            // Keeps only the first space-separated token of the rate string, e.g. "0.12 kWh" gives
            // "0.12"; a null result leaves rateText null.
            2 -> { val rateText = (result as String?)?.split(" ")?.get(0)
                with(host) {
                    AppUtils2.dismissProgressDialog()
                    // Builds one UsageRecord per bucket, each carrying the same rate text.
                    val records = java.util.ArrayList<UsageRecord>()
                    for (i in 0 until usageDataSet.buckets.size) {
                        val record = UsageRecord()
                        record.rate = rateText
                        records.add(record)
                    }
                    for (bucket in usageDataSet.buckets) {
                        for (record in records) {
                            val rate = StringUtils.toDoubleOrDefault(record.rate, 0.0)
                            // Each bucket's formatted text becomes the rate as currency, using the
                            // current store's decimal count, or 2 when there is no store; 0.0 is
                            // the fallback value when the rate text is converted.
                            bucket.formatted = StringUtils.formatCurrency(UtilityDataStore.current?.decimals ?: 2, rate)
                        }
                    }
                    AppUtils2.dismissProgressDialog()
                    updateUsageChart()
                }
            }
            3 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            4 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            5 -> { onDetailLoaded(result as ProjectedDataModel) }
            6 -> { onDetailLoaded(result as ProjectedDataModel) }
            7 -> { onDetailLoaded(result as ProjectedDataModel) }
            8 -> { onDetailLoaded(result as ProjectedDataModel) }
            9 -> { onDetailLoaded(result as ProjectedDataModel) }
            // Installs the loaded data set on the host; this is the only place in this callback
            // where usageDataSet is replaced, and the other cases fill its buckets in place.
            10 -> { val dataSet = result as UsageDataSet
                with(host) {
                    // With the utility flag set, the next step is loading current rates;
                    // otherwise, depending on showCharts, a weather fetch starts or the chart is
                    // drawn straight away, and the rate cards are then set up below.
                    if (RegistrationUtils.hasUtilityFlag()) {
                        usageDataSet = dataSet
                        requireFilterData()
                        UtilityDataStore.current
                        updateRatesLinkVisibility()
                        fetchCurrentRates()
                    } else {
                        usageDataSet = dataSet
                        requireFilterData()
                        if (requireFilterData().getSelection().showCharts) {
                            fetchWeatherData()
                        } else {
                            AppUtils2.dismissProgressDialog()
                            updateUsageChart()
                        }
                        // binding must be non-null when this result arrives, or the !! throws.
                        val viewBinding = binding!!
                        val view = viewBinding.cvRatesLink
                        val view2 = viewBinding.cvUsageRates
                    // utilityType 4 shows both the rates card and the rates link. Types 1 to 3
                    // show the card and hide the link only when the matching login flag is true,
                    // and they wire tvRates to a MessagesFragment listener with index 10, 11 or
                    // 12. Every other combination hides the card, shows the link and calls
                    // hideRatesCards.
                    if (utilityType == 4) {
                        StringUtils.show(view2)
                        StringUtils.show(view)
                    } else {
                        val tvRates = viewBinding.tvRates
                        if (utilityType == 1 && UserSession.loginResponse?.flagA == true) {
                            StringUtils.show(view2)
                            StringUtils.hide(view)
                            tvRates.setOnClickListener(MessagesFragment(this, 10))
                        } else if (utilityType == 2 && UserSession.loginResponse?.flagB == true) {
                            StringUtils.show(view2)
                            StringUtils.hide(view)
                            tvRates.setOnClickListener(MessagesFragment(this, 11))
                        } else if (utilityType == 3 && UserSession.loginResponse?.flagC == true) {
                            StringUtils.show(view2)
                            StringUtils.hide(view)
                            tvRates.setOnClickListener(MessagesFragment(this, 12))
                        } else {
                            StringUtils.hide(view2)
                            StringUtils.show(view)
                            hideRatesCards()
                        }
                    }

                    }
                }
            }
            11 -> { onDetailLoaded(result as ProjectedDataModel) }
            12 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            13 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            14 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            15 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            16 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            17 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            18 -> { onListLoaded(result as java.util.ArrayList<Any>) }
            else -> { onListLoaded(result as java.util.ArrayList<Any>) }
        }
        return Unit
    }

    /**
     * Handles list results; the when checks caseIndex again, so each branch is reached only by the
     * indexes that invoke routes here, and the else branch serves every index not matched above.
     */
    private fun onListLoaded(result: java.util.ArrayList<Any>) {
        when (caseIndex) {
            0 -> {
                with(host) {
                        AppUtils2.dismissProgressDialog()
                        applyCostLabels(result)
                        // Projected generation is requested only for a meter whose flag is exactly
                        // "Y" and only when the view mode is not "S"; a null meter or flag
                        // compares as false.
                        if (selectedMeter?.flag.equals("Y", ignoreCase = false)
                            && requireFilterData().getSelection().viewMode != "S") {
                        viewModel.fetchProjectedGeneration(startDate, endDate)}
            }
        }
            1 -> {
                with(host) {
                    applyAllUsage(result)
                // The four branches cover every combination of showRates and showCharts. Both on
                // goes to net usage. One alone waits for a non-empty pendingItems before fetching
                // weather or net usage. Neither dismisses the dialog and draws the chart.
                if (requireFilterData().getSelection().showRates && requireFilterData().getSelection().showCharts) {
                    fetchNetUsageData()
                } else if (requireFilterData().getSelection().showCharts && !requireFilterData().getSelection().showRates) {
                    // With pendingItems empty, nothing further is started from this branch.
                    if (pendingItems.isNotEmpty()) {
                        updateDateBounds(usageDataSet.buckets)
                        fetchWeatherData()
                    }
                } else if (requireFilterData().getSelection().showRates && !requireFilterData().getSelection().showCharts) {
                    if (pendingItems.isNotEmpty()) {
                        updateDateBounds(usageDataSet.buckets)
                        fetchNetUsageData()
                    }
                } else {
                    AppUtils2.dismissProgressDialog()
                    updateUsageChart()
                    // In the "M" view the meter view is also refreshed and the sanction load
                    // requested after the chart is drawn.
                    if (requireFilterData().getSelection().viewMode == "M"
                        ) {
                        updateMeterView()
                        viewModel.fetchSanctionLoad()
                    }
                }
                }
            }
            3 ->{
                with(host) {
                    applyAllUsage(result)
                    if (requireFilterData().getSelection().showCharts) {
                        updateDateBounds(usageDataSet.buckets)
                        fetchWeatherData()
                    } else {
                        AppUtils2.dismissProgressDialog()
                        updateUsageChart()
                    }
                }
            }
            4 ->{
                with(host) {
                // An empty list skips all bucket updates but still runs the chart or weather step
                // below.
                if (result.size != 0) {
                    val isViewSpecific = requireFilterData().getSelection().viewMode == "S"
                    val isViewMonthly = requireFilterData().getSelection().viewMode == "M"
                    // Records grouped by month or by their date key
                    val grouped = LinkedHashMap<String, java.util.ArrayList<Any>>()
                    // In the "M" view each record's timestamp is reduced to "MM yyyy", so all
                    // records from one month land under one key; otherwise records are keyed by
                    // their dateKey as is. LinkedHashMap keeps the keys in first-seen order.
                    if (isViewMonthly) {
                        for (record in result) {
                            val r = record as UsageRecord
                            val monthlyKey = reformatDate(r.timestamp, "yyyy-MM-dd'T'HH:mm:ss", "MM yyyy", false)
                            grouped.getOrPut(monthlyKey) { java.util.ArrayList() }.add(record)
                        }
                    } else {
                        for (record in result) {
                            val r = record as UsageRecord
                            val key = r.dateKey
                            grouped.getOrPut(key) { java.util.ArrayList() }.add(record)
                        }
                    }
                    for (bucket in usageDataSet.buckets) {
                        // The bucket's lookup key is built the same way as the group keys, so a
                        // monthly bucket matches every record of its month while other buckets
                        // match on their raw timestamp.
                        val truegun = if (isViewMonthly) {
                            reformatDate(bucket.timestamp, "yyyy-MM-dd'T'HH:mm:ss", "MM yyyy", false)
                        } else {
                            bucket.timestamp
                        }
                    // In the "S" view buckets are matched by meter number instead of by date, and
                    // the last matching record's value is kept rather than summed.
                    if (isViewSpecific) {
                        for (item in result) {
                            val daily = item as UsageRecord
                            if (daily.meterNumber.equals(bucket.meterId)) {
                                bucket.total = StringUtils.toDoubleOrDefault(daily.value, 0.0)
                            }
                        }
                    } else if (grouped.containsKey(truegun)) {
                        // Otherwise the bucket total is the sum over its group: energyType "D"
                        // sums amount and any other type sums value, each converted with 0.0 as
                        // the fallback; e.g. values "1.5" and "2.5" give 4.0. Buckets without a
                        // group keep their previous total.
                        if (requireFilterData().getSelection().energyType == "D"
                        ) {
                                bucket.total = grouped.get(truegun)?.sumOf { StringUtils.toDoubleOrDefault((it as UsageRecord).amount, 0.0) } ?: 0.0
                        } else {
                            bucket.total = grouped.get(truegun)?.sumOf { StringUtils.toDoubleOrDefault((it as UsageRecord).value, 0.0) } ?: 0.0

                        }
                    }
                    }

                }
                // This step runs whether or not the list was empty; with charts on it waits for
                // pendingItems, and otherwise it draws immediately.
                if (requireFilterData().getSelection().showCharts) {
                    if (pendingItems.isNotEmpty()) {
                        updateDateBounds(usageDataSet.buckets)
                        fetchWeatherData()
                    }
                } else {
                    AppUtils2.dismissProgressDialog()
                    updateUsageChart()
                }
                if (requireFilterData().getSelection().viewMode == "M"
                    ) {
                    updateMeterView()
                    viewModel.fetchSanctionLoad()
                }
                }
            }
            12 ->{
                with(host) {
                    // Rate results are appended to usageRatesData rather than replacing it before
                    // the rates chart is redrawn.
                    usageRatesData.addAll(result)
                    updateUsageRatesChart()
                }
            }
            13 -> {
                with(host) {
                chartAnnotations.clear()
                // Keeps one annotation per time (hourly view) or per date
                val annotations = if (requireFilterData().getSelection().viewMode == "H") {
                    val seen = HashSet<Any?>()
                    // HashSet.add returns false for a value already seen, so filterTo keeps only
                    // the first annotation for each time in the "H" view; the other branch does
                    // the same, keyed by the date parsed as MM/dd/yyyy.
                    result.filterTo(java.util.ArrayList()) { item -> seen.add((item as BitmapItem).time) }
                } else {
                    val seen = HashSet<Any?>()
                    result.filterTo(java.util.ArrayList()) { item ->
                        val annotation = item as BitmapItem
                        seen.add(parseDateOrNow(annotation.date, "MM/dd/yyyy"))
                    }
                }
                for (item in annotations) {
                    val annotation = item as BitmapItem
                    for (bucket in usageDataSet.buckets) {
                        // An annotation without a time is attached to every bucket on the same
                        // MM/dd/yyyy date. One with a time must also match the bucket's time after
                        // both pass through formatTimeForLocale, compared ignoring case. A later
                        // annotation matching the same bucket replaces an earlier one.
                        if (StringUtils.isBlank(annotation.time)) {
                            if (annotation.date == reformatDate(bucket.timestamp, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy", false))
                                bucket.bitmapItem = annotation
                        } else {
                            if (formatTimeForLocale(annotation.time, "hh:mm aa")
                                    .equals(
                                        formatTimeForLocale(bucket.timestamp, "yyyy-MM-dd'T'HH:mm:ss"),
                                        ignoreCase = true
                                    ) && annotation.date.equals(
                                    reformatDate(
                                        bucket.timestamp,
                                        "yyyy-MM-dd'T'HH:mm:ss",
                                        "MM/dd/yyyy",
                                        false
                                    ), ignoreCase = true
                                )
                            )
                                bucket.bitmapItem = annotation
                        }
                    }
                }
                if (annotations.isNotEmpty()) {
                    // chartAnnotations then holds one entry per bucket, in bucket order, taken
                    // from whatever each bucket carries, so it lines up index for index with
                    // usageDataSet.buckets; when no annotation survived, it stays as cleared
                    // above.
                    val bucketAnnotations = usageDataSet.buckets.map { it.bitmapItem }
                    chartAnnotations.clear()
                    chartAnnotations.addAll(bucketAnnotations)
                }
                // Icons are resolved for the deduplicated annotations, and the results go to a
                // ChartAnnotationCallback on the host.
                AppUtils.resolveWeatherIcons(annotations, ChartAnnotationCallback(this))
                }
            }
            14 ->{
                with(host) {
                    AppUtils2.dismissProgressDialog()
                    meterList.clear()
                    meterList.addAll(result)
                    // With more than one meter, a synthetic entry whose meterNumber is
                    // allMetersSelected() is inserted at index 0, so it becomes the default
                    // selection; with exactly one meter, that meter is selected.
                    if (meterList.size > 1) {
                        val allMeters = MeterDetailsFactory.CREATOR.parse(null)
                        allMeters.meterNumber = allMetersSelected()
                        allMeters.displayName = getResourceString(R.string.ML_Notification_Services_All)
                        meterList.add(0, allMeters)
                    }
                    requireFilterData().services = meterList
                    if (meterList.isNotEmpty()) {
                        requireFilterData().selected = meterList[0] as MeterDetailsFactory
                        selectedMeter = meterList[0] as MeterDetailsFactory
                        // showRates follows the selected meter's flag and is true only for exactly
                        // "Y".
                        if (selectedMeter?.flag.equals("Y", ignoreCase = false)) {
                            requireFilterData().getSelection().showRates = true
                        } else requireFilterData().getSelection().showRates = false
                    } else {
                        // An empty list clears both selections, and select() then falls back to
                        // allMetersSelected().
                        selectedMeter = null
                        requireFilterData().selected = null
                    }
                    requireFilterData().select(
                        utilityType,
                        requireFilterData().selected?.meterNumber ?: allMetersSelected()
                    )
                    // Titles and dateRange are updated from the new selection before
                    // refreshUsageData and the radio setup run; dateRange is left unchanged when
                    // no meter is selected.
                    updateTitles()
                    selectedMeter?.let { dateRange = buildDateRange(it) }
                    refreshUsageData()
                    setupUtilityRadios()
                }
            }
            15, 16, 17 -> {
                with(host) {
                        // The result becomes the new pendingItems, which other cases check for
                        // emptiness before fetching weather; the list held before is emptied
                        // first. The electric fetch then uses kWh, with a periodicity derived from
                        // the view mode.
                        pendingItems.clear()
                        pendingItems = result
                        applyCostLabels(result)
                        viewModel.fetchElectric(selectedMeter?.meterNumber, startDate, endDate, "kWh", CopyPasteCallback.periodicityParam(requireFilterData().getSelection().viewMode))
                }
            }
            18 ->{
                with(host) {
                    pendingItems.clear()
                    pendingItems = result
                    applyCostLabels(result)
                    // Works like the electric cases but requests water in HCF.
                    viewModel.fetchWater(selectedMeter?.meterNumber, startDate, endDate, "HCF", CopyPasteCallback.periodicityParam(requireFilterData().getSelection().viewMode))
                }
            }
            else ->{
                // Reached by every index not listed, including any index outside 0–18 passed to
                // invoke; requests gas in CCF.
                with(host) {
                    pendingItems.clear()
                    pendingItems = result
                    applyCostLabels(result)
                    viewModel.fetchGas(selectedMeter?.meterNumber, startDate, endDate, "CCF", CopyPasteCallback.periodicityParam(requireFilterData().getSelection().viewMode))
                }
            }
        }
    }

    /**
     * Handles ProjectedDataModel results for indexes 5–9 and 11; the else branch covers 11.
     */
    private fun onDetailLoaded(result: ProjectedDataModel) {
        when (caseIndex) {
            5 ->{
                with(host) {
                        AppUtils2.dismissProgressDialog()
                        applyUsageData(result)

                        // In the "D" view a daily KPI request is sent for dateRange after
                        // adjustDateRange, with an empty account number when no service address is
                        // set; the request is skipped when dateRange is null. Other views may
                        // instead request projected generation under the same meter-flag rule as
                        // case 0.
                        if (requireFilterData().getSelection().viewMode == "D"
                            ) {
                            dateRange?.let { dateString ->
                                val adjustedDates = adjustDateRange(dateString, true, false)
                                val meterNumber = selectedMeter?.meterNumber ?: ""
                                val repository = viewModel.getRepository()
                                // Daily KPI request for the adjusted range
                                val params = HashMap<String, String>()
                                params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
                                params["from"] = adjustedDates.first
                                params["to"] = adjustedDates.second
                                params["MeterNumber"] = meterNumber
                                params["uom"] = "kWh"
                                params["Periodicity"] = "DA"
                                repository.requestWithOptions(
                                    "https://api.utility.example/Services/Usage/GetDailyKPI",
                                    "GET_USAGE_DAILY_KPI_DATA",
                                    params
                                )
                            }
                        } else {
                            if (selectedMeter?.flag.equals("Y", ignoreCase = false)
                                && requireFilterData().getSelection().viewMode != "S") {
                                viewModel.fetchProjectedGeneration(startDate, endDate)}
                        }
                        // After the "M" view demand fetch, one more step is chosen in priority
                        // order. Demand comes first when the feature flag is on and the service
                        // address type is 2, then net usage when rates are shown. Next is weather,
                        // when charts are shown and pendingItems is non-empty. Otherwise the chart
                        // is drawn directly.
                        if (requireFilterData().getSelection().viewMode == "M"
                            ) {
                            fetchDemandData()
                        }
                        if (FeatureFlags.isEnabled("Usage.Demand") && AppUtils.getServiceAddressType() == 2) {
                            fetchDemandData()
                        } else if (requireFilterData().getSelection().showRates) {
                            fetchNetUsageData()
                        } else if (requireFilterData().getSelection().showCharts) {
                            if (pendingItems.isNotEmpty()) {
                                updateDateBounds(usageDataSet.buckets)
                                fetchWeatherData()
                            }
                        } else {
                            AppUtils2.dismissProgressDialog()
                            updateUsageChart()
                        }
                }
            }
            6 ->{
                with(host) {
                    AppUtils2.dismissProgressDialog()
                    if (requireFilterData().getSelection().energyType == "D"
                        ) {
                        // Totals depend on energyType: "D" copies the kWh totals, "G" scales the
                        // generation and cost figures by kWhConversionFactor, and any other type
                        // copies the two demand values.
                        usageDataSet.electricUsage = result.kwhTotal
                        usageDataSet.electricCost = result.kwhCost
                    } else if (requireFilterData().getSelection().energyType == "G"
                        ) {
                        usageDataSet.totalUsage = result.generationKwh * kWhConversionFactor
                        usageDataSet.totalCost = result.generationAmount * kWhConversionFactor
                        usageDataSet.electricUsage = result.costTotal * kWhConversionFactor
                        usageDataSet.electricCost = result.costDaily * kWhConversionFactor
                    } else {
                        usageDataSet.electricUsage = result.demandA
                        usageDataSet.electricCost = result.demandB
                    }
                    if (AppUtils.getServiceAddressType() == 2) {
                        // The summary divides usageSum by usageDays times the hours in the current
                        // month; e.g. usageSum 720 and usageDays 1 in a 30-day month give 720 / (1
                        // × 30 × 24) = 1.0. If either input is not positive, a zero currency
                        // string is used instead, so the division never runs with a zero divisor.
                        if (result.usageSum > 0.0 && result.usageDays > 0.0) {
                            usageDataSet.summary =
                                (result.usageSum / (result.usageDays * YearMonth.now().lengthOfMonth() * 24)).toString()
                        } else {
                            usageDataSet.summary = StringUtils.formatCurrency(UtilityDataStore.current?.decimals ?: 2, 0.0)
                        }
                        usageDataSet.usageDays = result.usageDays.toString()
                    }
                    // Summary cards are built and every bucket recomputes its values from the
                    // updated usageDataSet, so the totals above must be set first.
                    buildSummaryCards()
                    usageDataSet.buckets.forEach { bucket ->
                        bucket.setValues(usageDataSet, utilityType, bucket.category)
                    }
                    // The remaining steps repeat those of case 5: projected generation, the "M"
                    // view demand fetch, and the same priority chain ending in demand, net usage,
                    // weather or a direct chart draw.
                    if (selectedMeter?.flag.equals("Y", ignoreCase = false)
                        && requireFilterData().getSelection().viewMode != "S") {
                        viewModel.fetchProjectedGeneration(startDate, endDate)}
                    if (requireFilterData().getSelection().viewMode == "M"
                        ) {
                        fetchDemandData()
                    }
                    if (FeatureFlags.isEnabled("Usage.Demand") && AppUtils.getServiceAddressType() == 2) {
                        fetchDemandData()
                    } else if (requireFilterData().getSelection().showRates) {
                        fetchNetUsageData()
                    } else if (requireFilterData().getSelection().showCharts) {
                        if (pendingItems.isNotEmpty()) {
                            updateDateBounds(usageDataSet.buckets)
                            fetchWeatherData()
                        }
                    } else {
                        AppUtils2.dismissProgressDialog()
                        updateUsageChart()
                    }
                }
            }
            7, 8 ->{
                with(host) {
                        // After the data is applied, charts either wait for pendingItems before
                        // fetching weather or are drawn immediately.
                        applyUsageData(result)
                        if (requireFilterData().getSelection().showCharts) {
                            if (pendingItems.isNotEmpty()) {
                                updateDateBounds(usageDataSet.buckets)
                                fetchWeatherData()
                            }
                        } else {
                            AppUtils2.dismissProgressDialog()
                            updateUsageChart()
                        }
                }
            }
            9 ->{
                with(host) {
                    // Projected figures are set from the proj fields, and in the "D" view
                    // projectedUsage and projectedCost are then overwritten by the daily values.
                    usageDataSet.projectedUsage = result.projA
                    usageDataSet.projectedCost = result.projB
                    usageDataSet.gasUsage = result.projC
                    usageDataSet.gasCost = result.projD
                    if (requireFilterData().getSelection().viewMode == "D"
                        ) {
                        usageDataSet.projectedUsage = result.dailyA
                        usageDataSet.projectedCost = result.dailyB
                    }
                    if (requireFilterData().getSelection().energyType == "D"
                        ) {

                    } else if (requireFilterData().getSelection().energyType == "G"
                        ) {

                    }
                    // Summary cards are rebuilt before the optional daily generation request, so
                    // they reflect the projections just stored.
                    buildSummaryCards()
                    if (requireFilterData().getSelection().viewMode == "D"
                        ) {
                        // Daily generation data is requested only in the "D" view, for a meter
                        // flagged "Y", and only when dateRange is set; the parameter keys here are
                        // capitalized differently from case 5's KPI request and are sent exactly
                        // as written.
                        if (selectedMeter?.flag.equals("Y", ignoreCase = false)
                            && requireFilterData().getSelection().viewMode != "S") {
                            dateRange?.let { dateString ->
                                val adjustedDates = adjustDateRange(dateString, true, false)
                                val meterNumber = selectedMeter?.meterNumber ?: ""
                                val repository = viewModel.getRepository()
                                // Daily generation request for the adjusted range
                                val params = HashMap<String, String>()
                                params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
                                params["From"] = adjustedDates.first
                                params["To"] = adjustedDates.second
                                params["MeterNumber"] = meterNumber
                                params["Uom"] = "kWh"
                                params["Periodicity"] = "DA"
                                repository.requestWithOptions(
                                    "https://api.utility.example/Services/Usage/GetDailyKPIGenerationData",
                                    "GET_PROJECTED_DAILY_GENERATION",
                                    params
                                )
                            }
                        }
                    }
                }
            }
            else ->{
                // Index 11 refreshes the projections only in the "D" view before rebuilding the
                // summary cards; other views rebuild the cards from unchanged values.
                with(host) {
                    if (requireFilterData().getSelection().viewMode == "D"
                        ) {
                        usageDataSet.projectedUsage = result.dailyA
                        usageDataSet.projectedCost = result.dailyB
                    }
                    buildSummaryCards()
                }
            }
        }
    }
}
