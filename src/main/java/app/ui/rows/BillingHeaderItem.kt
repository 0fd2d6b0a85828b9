package app.ui.rows

/** The header row of the e-billing account list. */
class BillingHeaderItem
