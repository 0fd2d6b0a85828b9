package app.ui.rows

import app.billing.ContactInfo

/** One instalment row of the payment plan schedule: the instalment and its number (1 for the first). */
class PaymentPlanScheduleItem {
    var item: ContactInfo? = null
    var index: Int = 0
}
