package app.billing2

/** The footprint location-type picker (multi choice): the option picker [OptionSelectDialog]. */
typealias FootprintSelectionFragment = OptionSelectDialog
