package app.usage

/** The high-usage alert settings answer (GET_HIGH_USAGE_DATA): the one the usage screens read. */
typealias HighUsageData = ri.NewHighUsageData
