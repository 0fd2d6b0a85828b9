package app.billing.model

/** The answer to leaving level (budget) pay. */
class LevelPayData
