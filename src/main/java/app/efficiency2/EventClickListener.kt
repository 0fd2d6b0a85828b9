package app.efficiency2

/** The demand response event rows of [fragment] (ui ClickDispatcher action 3 selects one). */
class EventClickListener(val fragment: DrEventFragment)
