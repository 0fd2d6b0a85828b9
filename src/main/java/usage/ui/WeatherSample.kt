package usage.ui

/** Weather icon names the usage chart cards pick their sample days from. */
internal val SAMPLE_WEATHER_ICONS = listOf("clear", "mostlysunny", "partlycloudy", "cloudy", "rain", "tstorms", "snow", "fog")
