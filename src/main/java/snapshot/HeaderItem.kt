package snapshot

/** The usage snapshot's first row: the projected usage card. */
typealias HeaderItem = ri.ProjectedUsageData
