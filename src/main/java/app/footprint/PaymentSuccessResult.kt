package app.footprint

/** A payment the hosted payment page reported as done; [receipt] is what the page sent with it (null when nothing). */
class PaymentSuccessResult(val receipt: Any? = null)
