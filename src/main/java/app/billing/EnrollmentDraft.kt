package app.billing

import app.billing.model.PaymentMethod

/** What the auto pay enrolment steps collected so far: the payment method, its token and the payment date. */
class EnrollmentDraft {
    var paymentMethod: PaymentMethod? = null
    var token: String = ""
    /** The chosen recurring payment date, as shown. */
    var payDate: String = ""
}
