package app.billing2

import app.billing.model.LevelPayActualBillData

/** The GET_LEVEL_PAY_ACT_BILL answer as one object: its month rows. */
class ActualBillResponse(val bills: ArrayList<LevelPayActualBillData>)
