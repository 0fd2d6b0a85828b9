package app.billing.model

/** The answer to enrolling in level (budget) pay. */
class EnrollLevelPayData
