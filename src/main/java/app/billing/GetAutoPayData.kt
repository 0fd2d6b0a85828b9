package app.billing

/** One auto pay enrolment of the account: a [DebitItem] (recurring payment entry). */
typealias GetAutoPayData = DebitItem
