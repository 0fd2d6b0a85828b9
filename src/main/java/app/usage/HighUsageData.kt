package app.usage

/** The high-usage alert settings answer. */
class HighUsageData
