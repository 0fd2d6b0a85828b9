package app.billing.model

/** The answer to enrolling in level (budget) pay: [isEnrolled] when accepted, with the answer's message. */
class EnrollLevelPayData(val isEnrolled: Boolean = true, val enrolledMessage: String = "")
