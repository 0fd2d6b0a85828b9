package app.billing.model

/** A stored payment profile (direct debit / card) of the account, as listed for auto pay. */
class PaymentDataStore {
    /** The profile's id, as a linked payment method is named in a payment plan. */
    var profileId: String = ""
    /** "DD" direct debit, "DC" debit card, ... */
    var paymentType: String = ""
    var code: String = ""
    /** How the profile is shown, e.g. "Direct Debit - 1234". */
    var label: String = ""
    /** The direct debit bank's name. */
    var bankName: String = ""
    var bankAccountHolderName: String = ""
    var bankBranchNumber: String = ""
    var bankAccountNumber: String = ""
    var creditCardHolderName: String = ""
    var creditCardType: String = ""
    var creditCardNumber: String = ""
    var creditCardExpiry: String = ""
}
