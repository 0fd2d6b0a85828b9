package model

/** The usage screen's filter state: utility type, meters and selected meter, enabled views and chosen options. */
class ServiceSelection {
    /** 1 power, 2 water, 3 gas, ... */
    var utilityType: Int = 0
    var meters: ArrayList<MeterDetailsFactory> = ArrayList()
    /** The list the meter picker shows (the meters, with "All" first when there are several). */
    var services: ArrayList<Any> = ArrayList()
    var selected: MeterDetailsFactory? = null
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

    /** The chosen options; the same object as [usageOptions]. */
    fun getOptions(): UsageOptions = usageOptions

    /** Selects a utility type and, among the meters shown, the one with this number or id (none when absent). */
    fun select(utilityType: Int, meterNumber: String?) {
        this.utilityType = utilityType
        val all = services.filterIsInstance<MeterDetailsFactory>() + meters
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
