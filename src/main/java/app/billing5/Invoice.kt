package app.billing5

/** One invoice covered by a payment plan (AppHelper.parsePaymentPlan reads its fields but keeps none). */
class Invoice
