package app.billing.ui

/** Module of a quick link tile: its icon and name views. */
class QuickLinkModule : DualModule()
