package ri

/** The weather of one day, drawn over the usage graph. */
data class WeatherData(
    var date: String = "",
    var temperature: Double = 0.0,
    var minTemperature: Double = 0.0,
    var maxTemperature: Double = 0.0,
    var icon: String = ""
)
