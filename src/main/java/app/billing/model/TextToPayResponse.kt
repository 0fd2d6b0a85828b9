package app.billing.model

/** The text-to-pay enrolment state of the account. */
class TextToPayResponse
