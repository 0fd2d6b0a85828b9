package app.efficiency2

/** One heading / value row of the goal tips (e.g. "GOAL" and "25%"), shown by the hint adapter. */
class LevelPayClickListener(val title: String, val value: String)
