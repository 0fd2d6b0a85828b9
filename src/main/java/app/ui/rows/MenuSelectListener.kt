package app.ui.rows

/** Told which entry of an overflow menu was picked (the same listener as [app.adapterdelegates.MenuActionListener]). */
typealias MenuSelectListener = app.adapterdelegates.MenuActionListener
