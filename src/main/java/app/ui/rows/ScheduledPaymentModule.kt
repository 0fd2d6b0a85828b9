package app.ui.rows

/**
 * Module of a scheduled payment row. Its `binding` (the row's views as an app.map.HttpPoster, set
 * on each bind) waits for HttpPoster to enter the build.
 */
class ScheduledPaymentModule
