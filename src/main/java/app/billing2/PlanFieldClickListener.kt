package app.billing2

/** The payment plan step one's field and button listener under the name that screen uses (see [BillingOptionClickListener]). */
typealias PlanFieldClickListener = BillingOptionClickListener
