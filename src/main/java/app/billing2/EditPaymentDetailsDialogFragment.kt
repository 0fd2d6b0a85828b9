package app.billing2

/** The payment-details picker (terms box for direct debit codes): the option picker [OptionSelectDialog]. */
typealias EditPaymentDetailsDialogFragment = OptionSelectDialog
