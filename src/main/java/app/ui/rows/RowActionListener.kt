package app.ui.rows

/** Handles the actions of the current bill's rows (the bill screen's action handler implements it). */
interface RowActionListener
