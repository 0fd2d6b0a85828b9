package app.efficiency2

/** The demand response event rows of [fragment] that open the event detail (ui ClickDispatcher action 4). */
class EventDetailClickListener(val fragment: DrEventFragment)
