package app.billing

/** One direct debit arrangement of the account. */
class DirectDebitData
