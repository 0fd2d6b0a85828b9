package app.billing.model

/**
 * A level pay status answer: [isEnrolled] is its Status flag (for GET_LEVEL_PAY_STATUS, enrolled;
 * for leaving level pay, the request was accepted), with the answer's message.
 */
class LevelPayData(val isEnrolled: Boolean = true, val message: String = "")
