package app.form.list

import app.efficiency.DrEvent

/** A row of the demand response events list: the event it shows. */
data class DrEventItem(val event: DrEvent)
