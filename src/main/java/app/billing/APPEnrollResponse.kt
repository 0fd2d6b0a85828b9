package app.billing

/** The answer to enrolling in or leaving auto pay: a [TokenInfo] (its status). */
typealias APPEnrollResponse = TokenInfo
