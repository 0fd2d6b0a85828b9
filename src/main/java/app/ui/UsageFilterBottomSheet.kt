/*
 * Shows a full-screen sheet where the user picks a meter, a day, a period and a unit for usage
 * data, and keeps those choices in its fields until the apply button reads them. onViewCreated
 * styles the radio buttons, builds the toolbar and seeds the meter and dates from filterState. It
 * then wires the calendar, the meter chooser and the apply button. bindFilter takes a
 * ServiceSelection and decides which switches, unit buttons and period buttons are shown and
 * checked. pickDate is where selectedDate is stored and where startDate and endDate are derived as
 * the bounds of that day's month. binding is non-null only between onCreateView and onDestroyView,
 * so onViewCreated and bindFilter must run in that window.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.google.android.gms.internal.measurement.k3_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.intellismart.dgvcl.databinding.UsageFilterBottomSheetBinding
import com.pelnelio.scm.application.GlobalAccess
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import app.billing5.AppHelper
import app.billing5.CommonUtils
import app.callbacks.AppUtils
import app.callbacks.UserSession
import app.callbacks.gone
import app.callbacks.visible
import app.ui.inputfield.InputFieldController
import app.selection.ActivityResult
import model.MeterDetailsFactory
import model.ServiceSelection
import app.selection.FilterAdapter as UsageAdapter
import app.address.AddressStore
import localization.ResourceStrings
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UsageFilterBottomSheet : BaseDialogFragment() {

    @JvmField var meterAdapter: ActivityResult? = null
    var usageAdapter: UsageAdapter? = null

    // State
    @JvmField var selectedIndex: Int = -1
    /**
     * Set by pickDate to the first day of the picked day's month, then replaced by the filter's
     * own start date when onViewCreated finds one.
     */
    @JvmField var startDate: Date? = null
    /**
     * Last day of the picked day's month, or the filter's end date when it has one.
     */
    var endDate: Date? = null
    var fromDate: InputFieldController? = null
    var toDate: InputFieldController? = null
    var loading = false
    var animate = true
    @JvmField var selectedMeter: MeterDetailsFactory? = null

    // Binding
    var binding: UsageFilterBottomSheetBinding? = null

    /**
     * Last day given to pickDate; onViewCreated falls back to today when the filter has no
     * selected date.
     */
    var selectedDate: Date? = null

    /**
     * Read once in onViewCreated; when it is null, selectedIndex stays -1, no day is picked and
     * the meter chooser lists nothing.
     */
    @JvmField var filterState: ServiceSelection? = null
    /** Same as filterState (the opener's and the apply action's name). */
    var filterData: ServiceSelection?
        get() = filterState
        set(v) { filterState = v }
    /** Told when the filter is applied: the usage screen and its binding. */
    var listener: usage.ui.UsageFilterListener? = null

    // Utility type the opener sets (1 power, 2 water, 4 ...); picks the unit letter of the filter.
    var utilityType: Int = 0
    // Whether the latest-date option or the current day is chosen; daily reports keep isLatestDate then.
    var isLatestEnabled = false
    var isCurrentDay = false
    // Copied to the applied filter's isToChange.
    var isToChange = false

    val selectedMeters = ArrayList<Any>()
    var meters: ArrayList<Any>? = null

    // Listeners
    val onMeterSelected = UsageFilterListener(this, 0)
    val onDateSelected = UsageFilterListener(this, 1)
    val onUsageSelected = UsageFilterListener(this, 2)

    @JvmField var pendingDate: InputFieldController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(com.pelnelio.intellismart.dgvcl.R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because a DialogFragment returns the root view and the framework
        // attaches it.
        val binding = UsageFilterBottomSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; every binding!! access after
        // this point, including a late bindFilter call, throws NullPointerException.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog's window exists by then, which makes the sheet fill
        // the screen in both directions.
        dialog?.window?.setLayout(
            android.view.WindowManager.LayoutParams.MATCH_PARENT,
            android.view.WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            // Each radio button gets its own createStateDrawable call.
            rbMinute.background = CommonUtils.createStateDrawable(requireContext())
            rbDay.background = CommonUtils.createStateDrawable(requireContext())
            rbHour.background = CommonUtils.createStateDrawable(requireContext())
            rbMonth.background = CommonUtils.createStateDrawable(requireContext())
            rbSeasonal.background = CommonUtils.createStateDrawable(requireContext())
            rbBiMonthly.background = CommonUtils.createStateDrawable(requireContext())
            rbUsageUnitType1.background = CommonUtils.createStateDrawable(requireContext())
            rbUsageUnitType2.background = CommonUtils.createStateDrawable(requireContext())
            rbUsageUnitType3.background = CommonUtils.createStateDrawable(requireContext())
        }
        val title = ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_Filter_Usage)

        // Configure toolbar
        ToolbarConfig().apply {
            // The back icon's clicks go to a UsageFilterListener built with code 3, next to the
            // three field listeners built with codes 0 to 2.
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().getString(com.pelnelio.intellismart.dgvcl.R.string.scm_arrow_left),
                UsageFilterListener(this@UsageFilterBottomSheet, 3),
                1,
                ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.go_back)
            )
            setMainTitle(2, title)
            setSubTitle(title)
        }.also { toolbarConfig ->
            if (context is Activity) {
                AppHelper.applyToolbarConfigToView(context as Activity, toolbarConfig, view)
            }
        }

        // The filter in force gives the sheet its utility, meter and dates; a picked day selects its month.
        filterState?.let { state ->
            selectedIndex = state.utilityType
            selectedMeter = state.selected
            // pickDate runs before the filter's own bounds are copied, so explicit bounds win. For
            // example, if the filter holds only 14 March, the range is 1 to 31 March; a filter
            // start date of 10 March then gives 10 to 31 March.
            pickDate(state.getSelection().selectedDate ?: Date())
            state.getSelection().startDate?.let { startDate = it }
            state.getSelection().endDate?.let { endDate = it }
        }
        // CalendarView passes a zero-based month, and Calendar.set also takes a zero-based month,
        // so the value passes through unchanged. The time of day stays at the current time.
        binding!!.calendarView.setOnDateChangeListener { _, year, month, day ->
            pickDate(Calendar.getInstance().apply { set(year, month, day) }.time)
        }
        binding!!.txtSelectedMeter.setOnClickListener {
            // Only the services that are MeterDetailsFactory are offered; a null filter or no
            // matching services gives an empty list.
            val meters = filterState?.services?.filterIsInstance<MeterDetailsFactory>().orEmpty()
            // Labels fall back to the meter number when displayName is empty. Because the labels
            // keep the list order, the tapped index i maps straight back to meters[i].
            android.app.AlertDialog.Builder(requireContext()).setTitle(ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_Common_SelectMeter))
                .setItems(meters.map { it.displayName.ifEmpty { it.meterNumber } }.toTypedArray()) { _, i -> ModelCallback(this, 1).onFilterChanged(meters[i]) }
                .show()
        }
        // Apply writes the choices to the filter and reloads the usage screen (ClickDispatchListener's last branch).
        binding!!.apply {
            // The button is found by id on the view instead of through the binding. Its listener
            // gets code 24, this sheet, and a UsageFilterBinding that wraps the root, the unit
            // group, the duration group and both switches.
            view.findViewById<View>(com.pelnelio.intellismart.dgvcl.R.id.btnApply).setOnClickListener(
                app.listeners.ClickDispatchListener(24, usage.databinding.UsageFilterBinding(root, segmentGroup, rgDuration, swNetUsage, swWeather), this@UsageFilterBottomSheet)
            )
        }

        // view.post runs the action on the main thread after the current pass, once the view is
        // attached.
        view.post(androidx.activity.d_2(this, 29))
    }

    /** Picks [date]: the selected day, and its month as the daily report's dates. */
    fun pickDate(date: Date) {
        // Both bounds are built from clones, so setting one does not move the other. For example,
        // 14 Feb 2024 gives 1 Feb and 29 Feb, since getActualMaximum accounts for leap years. Both
        // bounds keep the time of day of date.
        selectedDate = date
        val day = Calendar.getInstance().apply { time = date }
        startDate = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }.time
        endDate = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }.time
    }

    /**
     * Logs an event of four strings only for utility types 1, 2 and 3; any other type, or a null
     * filter, logs nothing.
     */
    fun trackUsageSelection() {
        filterState?.utilityType?.let { id ->
            when (id) {
                1 -> {
                    logEvent(
                        "Usage", "UsagePower",
                        "Click_Power_SelectDate", "USA_01_01_12"
                    )
                }

                2 -> {
                    logEvent(
                        "Usage", "UsageWater",
                        "Click_Water_SelectDate", "USA_01_01_23"
                    )
                }

                3 -> {
                    logEvent(
                        "Usage", "UsageGas",
                        "Click_Gas_SelectDate", "USA_01_01_33"
                    )
                }
            }
        }
    }

    fun bindFilter(
        position: Int,
        usageUnitType: String,
        data: ServiceSelection,
        selectedDate: Date?,
        isNetUsage: Boolean,
        uDuration: String
    ) {
        // position also picks the label of the second unit button further down.
        selectedIndex = position

        binding!!.apply {
            // With a null selectedDate, the calendar and the month picker keep whatever they
            // showed before.
            if (selectedDate != null) {
                // Set calendar and month picker date
                val calendar = Calendar.getInstance()
                calendar.time = selectedDate
                // CalendarView.date takes epoch milliseconds.
                calendarView.date = calendar.timeInMillis
                monthPicker.apply {
                    setActivatedMonth(calendar.get(Calendar.MONTH))
                    setActivatedYear(calendar.get(Calendar.YEAR))
                }

            }

            swNetUsage.isChecked = isNetUsage
            // The weather switch mirrors the caller's usageOptions.showWeather.
            swWeather.isChecked = data.usageOptions.showWeather

            // The parsed list is not used further
            val account = AddressStore.getServiceAddress()
            val addrArray = account?.meterNumbers
                ?.replace(" ", "")
                ?.split(",") ?: ArrayList<String>()

            // Net Usage visibility
            if (data.isNetUsageEnabled) {
                netUsageDivider.root.visible()
                swNetUsage.visible()
                swNetUsage.isClickable = false
                swNetUsage.alpha = if (swNetUsage.isEnabled) 0.5f else 1.0f
            } else {
                // When net usage is disabled, the switch is unchecked and showNetUsage is also
                // cleared on the caller's data object, so the change outlasts this sheet.
                netUsageDivider.root.gone()
                swNetUsage.gone()
                swNetUsage.isChecked = false
                data.usageOptions.showNetUsage = false
            }

            // Weather visibility
            if (data.isWeatherEnabled && (uDuration == "H" || uDuration == "D")) {
                swWeather.visible()
                weatherDivider.root.visible()
            } else {
                swWeather.gone()
                weatherDivider.root.gone()
            }

            // Currency
            rbUsageUnitType1.apply {
                text = k3_2.m("FormatName") ?: "Dollar"
                // The currency button also needs the session's currency flag, and it is hidden for
                // duration "MI" even when dollars are enabled.
                if (data.isDollarEnabled && uDuration != "MI" && UserSession.isCurrencyEnabled()) {
                    visible()
                } else {
                    gone()
                }
            }

            // Unit types
            if (data.isConsumptionEnabled) rbUsageUnitType2.visible() else rbUsageUnitType2.gone()
            if (data.isGallonEnabled) rbUsageUnitType3.visible() else rbUsageUnitType3.gone()

            // Unit letters map to buttons as follows: "D" checks the first, "K", "W" or "C" the
            // second, and "G" the third. Any other letter leaves all three unchecked. A missing
            // view returns null, which skips the assignment.
            segmentGroup.findViewById<RadioButton>(R.id.rbUsageUnitType1)?.isChecked =
                usageUnitType == "D"
            segmentGroup.findViewById<RadioButton>(R.id.rbUsageUnitType2)?.isChecked =
                usageUnitType == "K" || usageUnitType == "W" || usageUnitType == "C"
            segmentGroup.findViewById<RadioButton>(R.id.rbUsageUnitType3)?.isChecked =
                usageUnitType == "G"

            // For example, position 2 gives HCF, position 3 gives CCF in upper case under the
            // default locale, and 1 or anything else gives KWH.
            segmentGroup.findViewById<RadioButton>(R.id.rbUsageUnitType2)?.text =
                when (position) {
                    1 -> ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_DASHBOARD_Anchor_KWH)
                    3 -> ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_DASHBOARD_Anchor_CCF)
                        .uppercase(Locale.getDefault())

                    2 -> ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_DASHBOARD_Anchor_HCF)
                    else -> ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_DASHBOARD_Anchor_KWH)
                }
            segmentGroup.findViewById<RadioButton>(R.id.rbUsageUnitType3)?.text =
                ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_Gallon)

            // The listener is attached before the period buttons are checked below, so RadioGroup
            // calls it for those programmatic changes too.
            rgDuration.setOnCheckedChangeListener(
                androidx.fragment.app.g_2(selectedDate, this@UsageFilterBottomSheet, this, data)
            )

            if (data.isMonthlyEnabled) rbMonth.visible() else rbMonth.gone()
            if (data.isDailyEnabled) rbDay.visible() else rbDay.gone()
            if (data.isHourlyEnabled) rbHour.visible() else rbHour.gone()
            if (data.isMinuteEnabled) rbMinute.visible() else rbMinute.gone()
            if (data.isBiMonthlyEnabled) rbBiMonthly.visible() else rbBiMonthly.gone()

            // The period heading shows when at least one period is enabled; seasonal counts here
            // even though rbSeasonal's visibility is never toggled.
            if (data.isMonthlyEnabled || data.isDailyEnabled || data.isHourlyEnabled ||
                data.isSeasonalEnabled || data.isMinuteEnabled || data.isBiMonthlyEnabled
            ) {
                selectPeriodTv.visible()
            } else {
                selectPeriodTv.gone()
            }

            // At most one of these matches uDuration; an unknown code leaves every period button
            // unchecked.
            rgDuration.findViewById<RadioButton>(R.id.rbMonth)?.isChecked = uDuration == "M"
            rgDuration.findViewById<RadioButton>(R.id.rbDay)?.isChecked = uDuration == "D"
            rgDuration.findViewById<RadioButton>(R.id.rbHour)?.isChecked = uDuration == "H"
            rgDuration.findViewById<RadioButton>(R.id.rbMinute)?.isChecked = uDuration == "MI"
            rgDuration.findViewById<RadioButton>(R.id.rbSeasonal)?.isChecked = uDuration == "S"
            rgDuration.findViewById<RadioButton>(R.id.rbBiMonthly)?.isChecked = uDuration == "B"

            // With more than one meter, the sheet shows the "select meter" label and the arrow;
            // with one or none, it shows the meter-number label and no arrow.
            if (data.meters.size > 1) {
                lblSelectMeter.text =
                    ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_Common_SelectMeter)
            } else {
                lblSelectMeter.text =
                    ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_MeterNumber)
            }
            txtSelectedMeter.text =
                if (selectedMeter != null) {
                    // The meter number is shown with a trailing space appended.
                    selectedMeter!!.meterNumber + " "
                } else {
                    ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_Common_SelectMeter)
                }
            if (data.meters.size > 1) icRightArrow.visible() else icRightArrow.gone()

            // Durations "M", "S" and "B" hide both date pickers; every other code shows the
            // calendar, and the month picker stays hidden in both branches.
            when (uDuration) {
                "M", "S", "B" -> {
                    monthPicker.gone()
                    calendarView.gone()
                }

                else -> {
                    monthPicker.gone()
                    calendarView.visible()
                }
            }

            // The range gap is set on every bindFilter call, whatever the duration.
            monthPicker.setMonthRangeWithGap(28)
        }
    }

    companion object {

        var instance: UsageFilterBottomSheet? = null
    }
}
