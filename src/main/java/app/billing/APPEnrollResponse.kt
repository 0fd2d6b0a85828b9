package app.billing

/** The answer to enrolling in or leaving auto pay. */
class APPEnrollResponse
