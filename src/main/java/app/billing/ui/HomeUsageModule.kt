package app.billing.ui

/** Module of the home screen's usage card; the card has no binder of its own. */
class HomeUsageModule
