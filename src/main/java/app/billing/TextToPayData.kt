package app.billing

/** The text-to-pay details of the account. */
class TextToPayData
