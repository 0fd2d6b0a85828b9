package app.ui.rows

/**
 * Module of a scheduled payment row: its `binding` (the row's views as an app.map.HttpPoster),
 * set on each bind.
 */
class ScheduledPaymentModule {
    lateinit var binding: app.map.HttpPoster
}
