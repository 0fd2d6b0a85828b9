package app.ui.rows

import app.billing.RechargeDetails

/**
 * Wraps one RechargeDetails so it can sit in the delegate item list.
 */
data class ModuleData(var billHistoryData: RechargeDetails) :
    modules.ModuleData {

    /** A row whose recharge is set afterwards. */
    constructor() : this(RechargeDetails())
}
