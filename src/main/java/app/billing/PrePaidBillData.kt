package app.billing

/** The prepaid bill answer (the first row of the prepaid bill table): the prepaid summary, [SessionInfo]. */
typealias PrePaidBillData = SessionInfo
