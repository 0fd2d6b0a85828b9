package app.billing.model

/** The LEVEL_PAY answer: [isAdded] when it carries a level pay amount, [message] that amount text or else the answer's message. */
class LevelPayAmountData(val isAdded: Boolean, val message: String)
