package app.billing.ui

/** Module of the home screen's smart home card; the card has no binder of its own. */
class SmartHomeModule
