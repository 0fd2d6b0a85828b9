package app.model

/** An event sent to analytics / error reporting: its code, name and value. */
data class AnalyticsEvent(
    var code: String = "",
    var name: String = "",
    var value: String = ""
)
