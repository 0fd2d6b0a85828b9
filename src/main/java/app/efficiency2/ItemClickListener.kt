package app.efficiency2

/** The catalog tiles of the efficiency screen [fragment] (ui ClickDispatcher action 6 opens one). */
class ItemClickListener(val fragment: EfficiencyFragment)
