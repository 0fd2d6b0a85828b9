package model

/** The usage screen's filter state: utility type, meters and selected meter, enabled views and chosen options. */
class ServiceSelection {
    /** 1 power, 2 water, 3 gas, ... */
    var utilityType: Int = 0
    /** The list the meter picker shows (the meters, with "All" first when there are several). */
    var services: ArrayList<Any> = ArrayList()
    /** The meters of [services]. */
    val meters: List<MeterDetailsFactory> get() = services.filterIsInstance<MeterDetailsFactory>()
    var selected: MeterDetailsFactory? = null
    /** Same as selected (the filter sheet's name). */
    var selectedMeter: MeterDetailsFactory?
        get() = selected
        set(v) { selected = v }
    /** Same as services (the filter opener's name). */
    var meterList: ArrayList<Any>
        get() = services
        set(v) { services = v }
    /** Whether the selected meter's status flag is "Y". */
    var hasStatusFlag: Boolean = false
    var usageOptions: UsageOptions = UsageOptions()
    private val selection = Selection()

    var isMonthlyEnabled: Boolean = false
    var isBiMonthlyEnabled: Boolean = false
    var isDailyEnabled: Boolean = false
    var isHourlyEnabled: Boolean = false
    var isMinuteEnabled: Boolean = false
    var isSeasonalEnabled: Boolean = false
    var isNetUsageEnabled: Boolean = false
    var isWeatherEnabled: Boolean = false
    var isDollarEnabled: Boolean = false
    var isConsumptionEnabled: Boolean = false
    var isGallonEnabled: Boolean = false

    /** The chosen view: period, unit, charts and rates. */
    fun getSelection(): Selection = selection

    /** Same as getSelection (the filter sheet's name). */
    fun getFilter(): Selection = selection

    /** Same as getSelection (the usage chart's name). */
    fun usageFilter(): Selection = selection

    /** The chosen options; the same object as [usageOptions]. */
    fun getOptions(): UsageOptions = usageOptions

    /** Selects a utility type and, among the meters shown, the one with this number or id (none when absent). */
    fun select(utilityType: Int, meterNumber: String?) {
        this.utilityType = utilityType
        val all = meters
        selected = all.firstOrNull { it.meterNumber == meterNumber || it.meterId == meterNumber }
    }

    /** The view chosen on the usage screen. */
    class Selection {
        /** "M" monthly, "D" daily, "H" hourly, "MI" minutes, "S" seasonal ... */
        var viewMode: String = "M"
        /** "K" consumption, "D" dollars, ... */
        var energyType: String = ""
        var showCharts: Boolean = true
        var showRates: Boolean = false

        /** Same as viewMode (the filter sheet's name). */
        var period: String
            get() = viewMode
            set(v) { viewMode = v }
        /** Same as energyType (the filter sheet's name). */
        var usageCat: String
            get() = energyType
            set(v) { energyType = v }
        /** Net-meter and weather overlays. */
        var netMeter: Boolean = false
        var weather: Boolean = false
        /** The chosen day and date range. */
        var selectedDate: java.util.Date? = null
        var startDate: java.util.Date? = null
        var endDate: java.util.Date? = null
        /** A daily report up to the latest (or current) day. */
        var isLatestDate: Boolean = false
        /** Whether the "to" date was changed by the user. */
        var isToChange: Boolean = false
        /** Compare screen: "1" all, "2" me, "3" zip, "4" utility; and its unit letter. */
        var compareType: String = "2"
        var unitType: String = ""
    }

    /** Options of the usage filter. */
    class UsageOptions {
        @JvmField var meterType: String = ""
        @JvmField var enabled: Boolean = true
        @JvmField var label: String = ""
        @JvmField var showWeather: Boolean = false
        @JvmField var showNetUsage: Boolean = false
    }
}
