package app.billing

import java.io.Serializable

/** One day of a prepaid daily statement: the reading, consumption, charges and balances of that day. */
data class AddressItem(
    var chargeDate: String = "",
    var dayEndReading: String = "",
    var dayConsumption: String = "",
    var totalElectricityCharges: String = "",
    var foaAmount: String = "",
    var adjustmentAmount: String = "",
    var totalDeduction: String = "",
    var remainingFoaAmount: String = "",
    var remainingBalance: String = "",
    var totalRechargeAmount: String = "",
    var fixedCharges: String = "",
    var energyCharges: String = "",
    var fuelCharges: String = "",
    var reactiveCharges: String = "",
    var electricityDuty: String = "",
    var noOfBillDays: String = ""
) : Serializable
