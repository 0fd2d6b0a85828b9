package snapshot

/** The usage snapshot's middle row: the up/down usage card. */
typealias UsageItem = usage.ui.UpDownUsageData
