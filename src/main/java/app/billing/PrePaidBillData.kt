package app.billing

/** The prepaid bill answer (the first row of the prepaid bill table). */
class PrePaidBillData
