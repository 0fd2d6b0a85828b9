package app.billing5

import com.pelnelio.scm.module.billing.model.DailyChargeStatementData
import org.json.JSONObject

/** Maps one Table1 row of GET_PREPAID_HISTORY_DATA (daily energy statement) to a [DailyChargeStatementData]. */
object DailyStatementMapper {
    /** A null row gives an empty entry. */
    @JvmStatic
    fun fromJson(json: JSONObject?): DailyChargeStatementData {
        val row = json ?: JSONObject()
        fun text(name: String) = row.optString(name)
        return DailyChargeStatementData(
            text("ChargeDate"), text("DayEndReading"), text("DayConsumption"), text("TotalElectricityCharges"), text("FOAAmount"),
            text("AdjustmentAmount"), text("TotalDeduction"), text("RemainingFOAAmount"), text("RemainingBalance"),
            text("TotalRechargeAmount"), text("FixedCharges"), text("EnergyCharges"), text("FuelCharges"), text("ReactiveCharges"),
            text("ElectricityDuty"), text("NoOfBillDays")
        )
    }
}
