package app.ui.rows

import app.billing.AddressItem

/** One day of the prepaid daily statement in the history list. */
class AddressRow(val address: AddressItem)
