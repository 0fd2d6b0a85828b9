package app.efficiency2

/** A heading / value row (e.g. "GOAL" and "25%") of the goal summary and the rank details, shown by the hint adapter. */
typealias LevelPayClickListener = app.efficiency.ParsedValue
