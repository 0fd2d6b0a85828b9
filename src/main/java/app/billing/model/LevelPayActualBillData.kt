package app.billing.model

/** One month's actual bill shown beside the level pay amount. */
class LevelPayActualBillData
