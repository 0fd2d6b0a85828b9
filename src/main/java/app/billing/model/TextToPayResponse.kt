package app.billing.model

/** The text-to-pay enrolment state of the account: its profile ([app.billing.OptionsInfo]). */
typealias TextToPayResponse = app.billing.OptionsInfo
