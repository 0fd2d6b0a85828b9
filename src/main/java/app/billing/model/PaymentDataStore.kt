package app.billing.model

/** A stored payment profile (direct debit / card) of the account, as listed for auto pay. */
class PaymentDataStore {
    var profileId: String = ""
    /** "DD" direct debit, "DC" debit card, ... */
    var paymentType: String = ""
    var code: String = ""
}
