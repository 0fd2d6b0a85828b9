package app.ui.rows

/** A scheduled payment row of the scheduled payments list (the delegate's [ScheduledPaymentData]). */
typealias ScheduledPaymentRow = ScheduledPaymentData
