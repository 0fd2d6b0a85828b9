package app.billing

/** One auto pay enrolment of the account. */
class GetAutoPayData
